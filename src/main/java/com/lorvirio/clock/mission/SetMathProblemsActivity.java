/*
 * Lets the user set up the math-problem mission. A seek bar picks a difficulty level, a number
 * picker picks how many problems, and a sample question for the chosen level is shown. Save writes
 * the count and level into the shared SetMissionActivity.currentMission, sets the shared
 * missionType to 4 and finishes, so the mission list shows the math choice when it resumes.
 * Preview puts the same values on a JSON copy of the alarm and opens AlarmActivity with it.
 */
package com.lorvirio.clock.mission;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import alarm.ads.LevelGenerator;
import alarm.ads.PartList;
import app.model.Alarm;

import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

public class SetMathProblemsActivity extends AdActivity {

    public TextView questionText;
    public Button saveButton;
    public NumberPicker problemCountPicker;
    public ImageView previewImage;

    /**
     * Level passed to LevelGenerator.createLevel. The default 6 is the level the seek bar gives at
     * progress 0, so the default and the first sample question agree before the bar is moved.
     */
    public int problemLevel = 6;
    public BubbleSeekBar difficultySeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_math_problems);

        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        difficultySeekBar = findViewById(R.id.math_seekbar);
        questionText = findViewById(R.id.tv_math_question);
        problemCountPicker = findViewById(R.id.number_picker);
        saveButton = findViewById(R.id.btn_save);
        previewImage = findViewById(R.id.iv_preview);

        // add generated level at below text view
        LevelGenerator generator = new LevelGenerator();
        PartList partList = generator.createLevel(problemLevel);
        // The sample is rebuilt from createLevel on every level change, so it always reflects the
        // current problemLevel.
        questionText.setText(partList.toString() + "=?");

        // The number of problems is limited to the range 1 to 10.
        problemCountPicker.setMinValue(1);
        problemCountPicker.setMaxValue(10);

        difficultySeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {

            @NonNull
            @Override
            public SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array) {
                // Returns the labels unchanged, so the bar keeps the section text it already
                // built.
                return array;
            }
        });
        difficultySeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                LevelGenerator generator = new LevelGenerator();
                PartList partList;
                // Only the exact progress values 0, 20, 40, 60, 80 and 100 change the level; any
                // other value leaves problemLevel and the sample as they were. Level runs opposite
                // to progress, level = 6 - progress / 20, so progress 60 gives level 3 and
                // progress 100 gives level 1.
                if (progress == 0) {
                    problemLevel = 6;
                    partList = generator.createLevel(6);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                } else if (progress == 20) {
                    problemLevel = 5;
                    partList = generator.createLevel(5);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                } else if (progress == 40) {
                    problemLevel = 4;
                    partList = generator.createLevel(4);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                } else if (progress == 60) {
                    problemLevel = 3;
                    partList = generator.createLevel(3);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                } else if (progress == 80) {
                    problemLevel = 2;
                    partList = generator.createLevel(2);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                } else if (progress == 100) {
                    problemLevel = 1;
                    partList = generator.createLevel(1);
                    partList.toString();
                    questionText.setText(partList.toString() + "=?");
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countAd();
                rotateAd();
                // The problem count is stored in the alarm's shakeCount field and the level in
                // mathCount; Preview fills the same two fields the same way.
                SetMissionActivity.currentMission.shakeCount = problemCountPicker.getValue();
                SetMissionActivity.currentMission.mathCount = problemLevel;
                // Only the shared missionType gets 4 here, not currentMission.missionType.
                // SetMissionActivity's Save copies it onto the alarm, so the choice reaches the
                // alarm only after Save is pressed there.
                SetMissionActivity.missionType = 4;
                finish();
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countAd();
                rotateAd();
                // A copy of the shared currentMission, so the previewed values do not stay on the
                // alarm without Save.
                Alarm alarm = new Gson().fromJson(new Gson().toJson(SetMissionActivity.currentMission), Alarm.class);
                // The copy carries missionType 4 itself, because a preview never passes through
                // SetMissionActivity's Save.
                alarm.missionType = 4;
                alarm.shakeCount = problemCountPicker.getValue();
                alarm.mathCount = problemLevel;

                Intent previewIntent = new Intent(SetMathProblemsActivity.this, AlarmActivity.class);
                Bundle bundle = new Bundle();
                // AlarmActivity gets the preview flag and the alarm JSON under these two keys, the
                // same keys the shake and scanner screens use.
                bundle.putBoolean("is_preview", true);
                bundle.putString("alarm_data", new Gson().toJson(alarm));
                previewIntent.putExtras(bundle);
                startActivity(previewIntent);
            }
        });


    }
}
