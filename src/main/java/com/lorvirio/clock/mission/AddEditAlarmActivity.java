/*
 * onCreate reads is_edit and fills the static alarmModel from alarm_data or from a fresh Alarm,
 * then copies its time, label and days into the picker, the text field and seven toggles built in
 * code. onResume redraws the mission row from alarmModel, and onClick opens SetMissionActivity,
 * saves, or confirms a delete through DeleteAlarmListener. saveAlarm copies the form back, stores
 * it through AlarmDatabase, schedules it through AlarmReceiver and asks LoadAlarmsService to
 * reload the list.
 */
package com.lorvirio.clock.mission;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.alarm.listeners.DeleteAlarmListener;
import app.database.AlarmDatabase;
import app.model.Alarm;

import com.google.gson.Gson;
import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;
import com.lorvirio.clock.mission.service.LoadAlarmsService;

import java.util.Calendar;

/**
 * Adds an alarm (is_edit 0) or edits the one passed as JSON under alarm_data (is_edit 1): its time,
 * label, repeat days and mission. Saving stores and schedules it; Delete asks first.
 */
public class AddEditAlarmActivity extends AdActivity implements View.OnClickListener {

    /**
     * The alarm being edited. SetMissionActivity and the mission screens write into this object.
     */
    public static Alarm alarmModel;

    /**
     * Both arrays are indexed by missionType minus 1, so types 1 to 5 map to entries 0 to 4, and
     * both must keep the same order; for example, type 4 shows the math icon and Solve math
     * problems.
     */
    public static final String[] MISSION_NAMES = {"Default", "Take a picture", "Shake the phone",
            "Solve math problems", "Scan a bar code"};
    public static final int[] MISSION_ICONS = {R.drawable.ic_alarm, R.drawable.ic_camera,
            R.drawable.ic_shake_phone, R.drawable.ic_math_problem, R.drawable.ic_scanner};

    public boolean isEdit;
    public TimePicker timePicker;
    public EditText labelInput;
    /**
     * Index i toggles the day keyed i + 1, Monday to Sunday.
     */
    public ToggleButton[] dayToggles = new ToggleButton[7];
    public LinearLayout missionRow;
    public ImageView missionIcon;
    public TextView missionText;
    public Button saveButton, deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_alarm);
        // The banner is requested only when a network is reachable; otherwise the ad layout is
        // left untouched.
        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        Bundle extras = getIntent().getExtras();
        isEdit = extras != null && extras.getInt("is_edit", 0) == 1;
        alarmModel = isEdit ? new Gson().fromJson(extras.getString("alarm_data"), Alarm.class) : new Alarm();

        timePicker = findViewById(R.id.time_picker);
        labelInput = findViewById(R.id.et_label);
        missionRow = findViewById(R.id.ll_mission);
        missionIcon = findViewById(R.id.iv_mission);
        missionText = findViewById(R.id.tv_mission);
        saveButton = findViewById(R.id.btn_save);
        deleteButton = findViewById(R.id.btn_delete);

        Calendar time = Calendar.getInstance();
        // Only the hour and minute are taken from the stored time; saveAlarm replaces its date
        // with today's.
        time.setTimeInMillis(alarmModel.time);
        timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(time.get(Calendar.MINUTE));
        labelInput.setText(alarmModel.label);

        LinearLayout daysRow = findViewById(R.id.ll_days);
        String[] dayNames = getResources().getStringArray(R.array.days_abbreviated);
        // The day names must follow the same Monday-first order as the keys, since toggle i shows
        // dayNames[i] and holds key i + 1; each toggle gets width 0 and weight 1, so the seven
        // share the row equally.
        for (int i = 0; i < 7; i++) {
            dayToggles[i] = new ToggleButton(this);
            dayToggles[i].setText(dayNames[i]);
            dayToggles[i].setTextOn(dayNames[i]);
            dayToggles[i].setTextOff(dayNames[i]);
            // A key absent from the SparseBooleanArray reads false, so that day starts unchecked.
            dayToggles[i].setChecked(alarmModel.getDays().get(i + 1));
            daysRow.addView(dayToggles[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        deleteButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        missionRow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mission screens change alarmModel before they return here.
        missionIcon.setImageResource(MISSION_ICONS[alarmModel.missionType - 1]);
        missionText.setText(MISSION_NAMES[alarmModel.missionType - 1]);
    }

    @Override
    public void onClick(View view) {
        // countAd and rotateAd run on every tap, before the tapped view's own action.
        countAd();
        rotateAd();
        if (view == missionRow) {
            startActivity(new Intent(this, SetMissionActivity.class));
        } else if (view == saveButton) {
            saveAlarm();
        } else if (view == deleteButton) {
            new AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage("Are you sure you want to delete this alarm?")
                    .setPositiveButton("Yes", new DeleteAlarmListener(this, alarmModel))
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    /**
     * A new alarm gets its row first and goes on with that row's id; an edited one is updated.
     * Either is then scheduled and the list reloaded. An edited alarm's old schedule is cancelled
     * first, while it still has its old days.
     */
    public void saveAlarm() {
        if (isEdit) {
            AlarmReceiver.cancelAlarm(this, alarmModel);
        }
        // The stored time is today's date at the chosen hour and minute, with seconds and
        // milliseconds zeroed; for example, 7:30 on the picker gives today at 07:30:00.000.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        time.set(Calendar.MINUTE, timePicker.getMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        alarmModel.time = time.getTimeInMillis();
        alarmModel.label = labelInput.getText().toString();
        for (int i = 0; i < 7; i++) {
            alarmModel.setDay(i + 1, dayToggles[i].isChecked());
        }

        AlarmDatabase db = AlarmDatabase.getInstance(this);
        if (isEdit) {
            db.updateAlarm(alarmModel);
        } else {
            // addAlarm's return value becomes the new object's id; this constructor has no days
            // parameter, so the seven days are copied after it.
            Alarm stored = new Alarm(db.addAlarm(alarmModel), alarmModel.time, alarmModel.label, alarmModel.missionType,
                    alarmModel.scanId, alarmModel.mathType, alarmModel.shakeCount, alarmModel.mathCount, alarmModel.imageId);
            for (int day = 1; day <= 7; day++) {
                stored.setDay(day, alarmModel.getDays().get(day));
            }
            // Replacing the static alarmModel means the scheduling below uses the object that
            // carries the stored id.
            alarmModel = stored;
        }
        AlarmReceiver.scheduleAlarm(this, alarmModel);
        LoadAlarmsService.refresh(this);
        finish();
    }
}
