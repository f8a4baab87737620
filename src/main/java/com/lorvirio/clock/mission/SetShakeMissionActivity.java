/*
 * Sets up the shake mission, with a picker that chooses a shake count from 1 to 30. Save stores
 * the count and mission type 3 on the shared SetMissionActivity.currentMission, sets the shared
 * missionType to 3 and finishes. Preview puts the same values on a JSON copy of the alarm and
 * opens AlarmActivity with it.
 */
package com.lorvirio.clock.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.model.Alarm;

import com.google.gson.Gson;

public class SetShakeMissionActivity extends AdActivity {

    public NumberPicker shakeCountPicker;
    public Button saveButton;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shake_mission);

        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        shakeCountPicker = findViewById(R.id.number_picker);
        saveButton = findViewById(R.id.btn_save);
        previewImage = findViewById(R.id.iv_preview);


        shakeCountPicker.setMinValue(1);
        shakeCountPicker.setMaxValue(30);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countAd();
                rotateAd();
                Alarm alarm = SetMissionActivity.currentMission;
                alarm.missionType = 3;
                // The shake count goes into the alarm's mathType field; Preview fills the same
                // field, so both paths agree.
                alarm.mathType = shakeCountPicker.getValue();

                // Lets SetMissionActivity tick the shake option when it resumes.
                SetMissionActivity.missionType = 3;
                finish();
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countAd();
                rotateAd();
                // A copy of the shared currentMission, so the preview leaves no values on the alarm
                // without Save.
                Alarm alarm = new Gson().fromJson(new Gson().toJson(SetMissionActivity.currentMission), Alarm.class);
                alarm.missionType = 3;
                alarm.mathType = shakeCountPicker.getValue();

                Intent previewIntent = new Intent(SetShakeMissionActivity.this, AlarmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_preview", true);
                bundle.putString("alarm_data", new Gson().toJson(alarm));
                previewIntent.putExtras(bundle);
                startActivity(previewIntent);
            }
        });
    }
}
