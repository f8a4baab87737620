/*
 * Shows the mission settings screen, with two switches saved as boolean preferences and two rows
 * that each open a single-choice dialog: one for the mission time limit and one for the maximum
 * mute count. showOptionDialog builds the dialog's label list and checked-state list from the
 * stored preference. OptionAdapter shows these lists as radio buttons and writes each tap back
 * into selectedIndex and into the same lists. The dialog's OK and Cancel buttons go to listeners
 * that receive the activity and the dialog. Switch listeners are attached only after the switches
 * show their stored values.
 */
package com.lorvirio.clock.mission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.alarm.listeners.DismissSettingsDialogListener;
import app.alarm.listeners.SettingsOptionListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AdActivity {

    public TextView missionTimeLimitText, maxMuteText;
    public TextView muteDuringMissionText, showNotificationText;

    public SwitchCompat muteSwitch, notificationSwitch;
    public LinearLayout missionTimeLimitLayout, maxMuteLayout, muteDuringMissionLayout;
    public ArrayAdapter<String> timeLimitAdapter, maxMuteAdapter;
    /**
     * Position of the checked row in the open dialog, or -1 when the stored value matches no row.
     * showOptionDialog seeds it from preferences and OptionAdapter overwrites it on each tap, so
     * it lives on the activity where both can reach it.
     */
    public int selectedIndex = -1;
    /**
     * Type 1 lists the time limits and type 2 the mute counts. Any other type keeps the layout's
     * title and leaves both lists empty. Because the dialog is not cancelable, back presses and
     * outside taps are ignored, and only the OK and Cancel listeners close it.
     */
    public static void showOptionDialog(SettingsActivity activity, int type) {
        final String key = "mission_time_limit";
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_settings);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        TextView txtTitle = dialog.findViewById(R.id.tv_title);

        RecyclerView rvData = dialog.findViewById(R.id.rvData);

        TextView txtOk = dialog.findViewById(R.id.btn_ok);
        TextView txtCancel = dialog.findViewById(R.id.btn_cancel);
        List<String> labels = new ArrayList<>();
        List<Boolean> checkedStates = new ArrayList<>();
        // Seconds for each time-limit row, in the same order as the type 1 labels. The stored
        // preference holds one of these values, not a row index.
        ArrayList<Integer> durations = new ArrayList<>();
        durations.add(10);
        durations.add(20);
        durations.add(30);
        durations.add(40);
        durations.add(50);
        durations.add(60);

        if (type == 1) {
            txtTitle.setText("Mission time limit");
            labels.add("10 seconds");
            labels.add("20 seconds");
            labels.add("30 seconds");
            labels.add("40 seconds");
            labels.add("50 seconds");
            labels.add("60 seconds");

            // Maps the stored seconds back to a row. With the default 30, indexOf gives 2 and the
            // third row is checked. A value not in the list gives -1, and no row starts checked.
            activity.selectedIndex = durations.indexOf(AppHelper.getIntPref(activity, key, 30));
            for (int i = 0; i < labels.size(); i++) {
                if (i == activity.selectedIndex) {
                    checkedStates.add(true);
                } else {
                    checkedStates.add(false);
                }
            }
        } else if (type == 2) {
            txtTitle.setText("Max mute during mission");
            labels.add("Unlimited");
            labels.add("1 time");
            labels.add("2 times");
            labels.add("3 times");
            labels.add("4 times");
            labels.add("5 times");

            // Unlike the time limit, max_mute is stored as the row index itself. The default 3
            // checks "3 times", and 0 means Unlimited.
            activity.selectedIndex = AppHelper.getIntPref(activity, "max_mute", 3);
            for (int i = 0; i < labels.size(); i++) {
                if (i == activity.selectedIndex) {
                    checkedStates.add(true);
                } else {
                    checkedStates.add(false);
                }
            }
        }

        // The adapter keeps these same list objects rather than copies, so its taps change
        // checkedStates and the activity's selectedIndex in place.
        OptionAdapter adapter = activity.new OptionAdapter(activity, labels, checkedStates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setAdapter(adapter);

        // The OK listener receives the dialog type together with the labels the rows show and the
        // durations list. Durations are passed for type 2 as well.
        txtOk.setOnClickListener(new SettingsOptionListener(activity, dialog, type, labels, durations));

        txtCancel.setOnClickListener(new DismissSettingsDialogListener(activity, dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // show banner ad if network available
        if (AppHelper.isNetworkAvailable(this)) {
            // The banner is requested only when AppHelper reports a network. Otherwise the ad
            // layout stays as inflated.
            showBanner(R.id.adLayout);
        }

        missionTimeLimitText = findViewById(R.id.mission_time_limit);
        maxMuteText = findViewById(R.id.max_mute);
        muteDuringMissionText = findViewById(R.id.mute_during_mission);
        showNotificationText = findViewById(R.id.show_notification);
        muteSwitch = findViewById(R.id.mute_switch);
        notificationSwitch = findViewById(R.id.notification_switch);
        missionTimeLimitLayout = findViewById(R.id.ll_mission_time_limit);
        maxMuteLayout = findViewById(R.id.ll_max_mute);
        muteDuringMissionLayout = findViewById(R.id.ll_mute_during_mission);

        // The switches take their stored values here, before their listeners are set further down.
        // Because of that order, these setChecked calls neither write preferences nor call
        // startNextAlarmService.
        final boolean isMuteOn = AppHelper.getBoolPref(this, "mute_during_mission", false);
        muteSwitch.setChecked(isMuteOn);

        boolean isNotificationOn = AppHelper.getBoolPref(this, "show_notifications", true);
        notificationSwitch.setChecked(isNotificationOn);

        if (isMuteOn) {
            muteDuringMissionText.setText("On");
        } else {
            muteDuringMissionText.setText("Off");
        }

        if (isNotificationOn) {
            showNotificationText.setText("On");
        } else {
            showNotificationText.setText("Off");
        }

        //MISSION TIME LIMIT==============================================================
        timeLimitAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        timeLimitAdapter.add("10 seconds");
        timeLimitAdapter.add("20 seconds");
        timeLimitAdapter.add("30 seconds");
        timeLimitAdapter.add("40 seconds");
        timeLimitAdapter.add("50 seconds");
        timeLimitAdapter.add("60 seconds");

        // Same seconds-to-row table as in showOptionDialog, and it must stay in step with the
        // adapter index for index. The label is picked by the stored value's position, so 40 gives
        // index 3 and shows "40 seconds".
        List<Integer> durations = new ArrayList<>();
        durations.add(10);
        durations.add(20);
        durations.add(30);
        durations.add(40);
        durations.add(50);
        durations.add(60);
        missionTimeLimitText.setText(timeLimitAdapter.getItem(durations.indexOf(AppHelper.getIntPref(this, "mission_time_limit", 30))));

        //MAX MUTE DURING MISSION==========================================================
        maxMuteAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        maxMuteAdapter.add("Unlimited");
        maxMuteAdapter.add("1 time");
        maxMuteAdapter.add("2 times");
        maxMuteAdapter.add("3 times");
        maxMuteAdapter.add("4 times");
        maxMuteAdapter.add("5 times");
        // The stored max_mute count is used directly as the adapter position, so it must lie
        // between 0 and 5. The default 3 shows "3 times".
        maxMuteText.setText(maxMuteAdapter.getItem(AppHelper.getIntPref(this, "max_mute", 3)));

        // Shared by both option rows. It runs before showOptionDialog in each row, so the ad step
        // happens on every dialog opening, whether the user then picks OK or Cancel.
        final View.OnClickListener adCountingClick = view -> {
            countAd();
            rotateAd();
        };

        missionTimeLimitLayout.setOnClickListener(v -> {
            adCountingClick.onClick(v);
            showOptionDialog(SettingsActivity.this, 1);

        });

        maxMuteLayout.setOnClickListener(v -> {
            adCountingClick.onClick(v);
            showOptionDialog(SettingsActivity.this, 2);

        });

        muteSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                muteDuringMissionText.setText("On");
            } else {
                muteDuringMissionText.setText("Off");
            }
            // The label changes first and the new state is stored at once. There is no separate
            // save step on this screen.
            AppHelper.putBoolPref(SettingsActivity.this, "mute_during_mission", isChecked);
        });

        notificationSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                showNotificationText.setText("On");
            } else {
                showNotificationText.setText("Off");
            }
            AppHelper.putBoolPref(SettingsActivity.this, "show_notifications", isChecked);
            // Toggling notifications also calls startNextAlarmService, after the new value has
            // been stored.
            AppHelper.startNextAlarmService(SettingsActivity.this);
        });

    }

    /**
     * Radio-button list for the option dialog. labels and checkedStates line up index for index,
     * and checkedStates is the only record of which row shows as checked when rows are rebound.
     */
    public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> labels;
        public List<Boolean> checkedStates;


        /**
         * Holds the rbSettings radio button of one inflated list_settings row.
         */
        public class OptionViewHolder extends RecyclerView.ViewHolder {
            public RadioButton radioButton;
            public OptionViewHolder(View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.rbSettings);
            }
        }

        public OptionAdapter(Context context, List<String> labels, List<Boolean> checkedStates) {
            this.labels = labels;
            this.checkedStates = checkedStates;
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_settings, parent, false);
            return new OptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind sets the text and checked state from the lists and replaces both
            // listeners. A recycled row therefore never keeps a handler for its previous position.
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.radioButton.setText(labels.get(position));
            optionViewHolder.radioButton.setChecked(checkedStates.get(position));
            optionViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a click that leaves the button checked moves the selection: the old
                    // index is cleared and the tapped one is set. For example, moving from 2 to 4
                    // leaves false at 2 and true at 4, so exactly one entry stays true.
                    if (((RadioButton) view).isChecked()) {
                        checkedStates.set(getOuterActivity().selectedIndex, false);
                        getOuterActivity().selectedIndex = position;
                        checkedStates.set(getOuterActivity().selectedIndex, true);
                    }

                    // The refresh is posted rather than run inside the click. Every row is then
                    // rebound from checkedStates after this event finishes, which unchecks the
                    // radio that was checked before.
                    optionViewHolder.radioButton.post(new Runnable() {
                        @Override
                        public void run() {
                            OptionAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
            optionViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                }
            });
        }
        /**
         * Lets the anonymous click listener reach the enclosing activity's selectedIndex.
         */
        final SettingsActivity getOuterActivity() {
            return SettingsActivity.this;
        }
    }
}
