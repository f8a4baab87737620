/*
 * Shows the wake-up mission types and tracks the choice in two static fields shared with the setup
 * screens: missionType, a code from 1 to 5, and currentMission, the alarm being edited. onCreate
 * takes both from AddEditAlarmActivity.alarmModel. Each option row either selects the default
 * mission at once or opens a setup screen, which stores its values and a new missionType before
 * finishing. onResume then redraws the check icons, and Save writes the alarm and the chosen type
 * back to AddEditAlarmActivity.alarmModel.
 */
package com.lorvirio.clock.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.model.Alarm;

public class SetMissionActivity extends AdActivity implements View.OnClickListener {
    public LinearLayout defaultOption, cameraOption, shakeOption, mathOption, scannerOption;
    public ImageView defaultDoneIcon, cameraDoneIcon, shakeDoneIcon, mathDoneIcon, scannerDoneIcon;
    public Button saveButton;

    /**
     * Codes as updateDoneIcons draws them: 1 default, 2 camera, 3 shake, 4 math, 5 scanner.
     */
    public static int missionType = 1;
    /**
     * After onCreate this is the same object as AddEditAlarmActivity.alarmModel, so a setup screen
     * that changes currentMission directly also changes that alarm before Save is pressed here.
     */
    public static Alarm currentMission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mission);

        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        defaultOption = findViewById(R.id.ll_default);
        cameraOption = findViewById(R.id.ll_camera);
        shakeOption = findViewById(R.id.ll_shake);
        mathOption = findViewById(R.id.ll_math_problem);
        scannerOption = findViewById(R.id.ll_scanner);

        defaultDoneIcon = findViewById(R.id.iv_done1);
        cameraDoneIcon = findViewById(R.id.iv_done2);
        shakeDoneIcon = findViewById(R.id.iv_done3);
        mathDoneIcon = findViewById(R.id.iv_done4);
        scannerDoneIcon = findViewById(R.id.iv_done5);

        saveButton = findViewById(R.id.btn_save);

        defaultOption.setOnClickListener(this);
        cameraOption.setOnClickListener(this);
        shakeOption.setOnClickListener(this);
        mathOption.setOnClickListener(this);
        scannerOption.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        SetMissionActivity.currentMission = AddEditAlarmActivity.alarmModel;
        // Starts from the alarm's stored type, so the existing choice is ticked on the first
        // onResume.
        SetMissionActivity.missionType = SetMissionActivity.currentMission.missionType;
    }

    @Override
    public void onClick(View view) {
        countAd();
        rotateAd();

        if (view == defaultOption) {
            SetMissionActivity.missionType = 1;
            // Redraws at once because no other screen opens here, so onResume does not run.
            updateDoneIcons();

            // Points currentMission back at the alarm being edited.
            SetMissionActivity.currentMission = AddEditAlarmActivity.alarmModel;
        } else if (view == cameraOption) {
            // Reset to -1 before each visit, as the scanner index is below.
            SetCameraMissionActivity.selectedImageIndex = -1;

            Intent intent = new Intent(this, SetCameraMissionActivity.class);
            startActivity(intent);
        } else if (view == shakeOption) {
            Intent shakeIntent = new Intent(this, SetShakeMissionActivity.class);
            startActivity(shakeIntent);
        } else if (view == mathOption) {
            Intent mathIntent = new Intent(this, SetMathProblemsActivity.class);
            startActivity(mathIntent);
        } else if (view == scannerOption) {
            SetScannerMissionActivity.selectedScanIndex = -1;

            Intent scannerIntent = new Intent(this, SetScannerMissionActivity.class);
            startActivity(scannerIntent);

        } else if (view == saveButton) {
            // The static missionType reaches the alarm only here, so a choice made only through
            // that field, as the default option and the math screen make it, takes effect on Save.
            AddEditAlarmActivity.alarmModel = SetMissionActivity.currentMission;
            AddEditAlarmActivity.alarmModel.missionType = SetMissionActivity.missionType;
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when a setup screen finishes, so the icon for the missionType it stored is shown.
        updateDoneIcons();
    }

    /**
     * Makes exactly one check icon visible for codes 1 to 5; for any other value it leaves all
     * icons as they were.
     */
    public void updateDoneIcons() {
        if (missionType == 1) {
            defaultDoneIcon.setVisibility(View.VISIBLE);
            shakeDoneIcon.setVisibility(View.GONE);
            cameraDoneIcon.setVisibility(View.GONE);
            mathDoneIcon.setVisibility(View.GONE);
            scannerDoneIcon.setVisibility(View.GONE);

        } else if (missionType == 2) {
            defaultDoneIcon.setVisibility(View.GONE);
            cameraDoneIcon.setVisibility(View.VISIBLE);
            shakeDoneIcon.setVisibility(View.GONE);
            mathDoneIcon.setVisibility(View.GONE);
            scannerDoneIcon.setVisibility(View.GONE);

        } else if (missionType == 3) {
            defaultDoneIcon.setVisibility(View.GONE);
            cameraDoneIcon.setVisibility(View.GONE);
            shakeDoneIcon.setVisibility(View.VISIBLE);
            mathDoneIcon.setVisibility(View.GONE);
            scannerDoneIcon.setVisibility(View.GONE);

        } else if (missionType == 4) {
            defaultDoneIcon.setVisibility(View.GONE);
            shakeDoneIcon.setVisibility(View.GONE);
            cameraDoneIcon.setVisibility(View.GONE);
            mathDoneIcon.setVisibility(View.VISIBLE);
            scannerDoneIcon.setVisibility(View.GONE);

        } else if (missionType == 5) {
            defaultDoneIcon.setVisibility(View.GONE);
            shakeDoneIcon.setVisibility(View.GONE);
            cameraDoneIcon.setVisibility(View.GONE);
            mathDoneIcon.setVisibility(View.GONE);
            scannerDoneIcon.setVisibility(View.VISIBLE);

        }
    }
}
