/*
 * Shows the current time and date, refreshed every second, above a list of alarms, and opens the
 * add screen from a floating button. Alarms load through a local broadcast: onCreate registers a
 * LoadAlarmsReceiver for ACTION_ALARMS_LOADED and launches LoadAlarmsService. The receiver hands
 * the result to onAlarmsLoaded, which fills the adapter and switches between list and empty text.
 * A background thread posts clock updates to the UI thread until onDestroy interrupts it and
 * unregisters the receiver.
 */
package com.lorvirio.clock.mission;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.model.Alarm;
import app.alarm.ui.AlarmAdapter;

import com.lorvirio.clock.mission.service.LoadAlarmsReceiver;
import com.lorvirio.clock.mission.service.LoadAlarmsService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AdActivity implements LoadAlarmsReceiver.AlarmsLoadedListener {

    public RecyclerView alarmsList;
    public AlarmAdapter adapter;
    public FloatingActionButton addAlarmButton;
    public TextView noAlarmsText, currentTimeText, currentDateText;

    public LoadAlarmsReceiver alarmsReceiver;
    /**
     * Clock thread; runs from onCreate until onDestroy interrupts it.
     */
    public Thread timeThread;

    @Override
    public void onAlarmsLoaded(ArrayList<Alarm> alarms) {
        // Here setAlarms is passed false, where the history screen passes true.
        adapter.setAlarms(alarms, false);
        if (alarms.size() > 0) {
            noAlarmsText.setVisibility(View.GONE);
            alarmsList.setVisibility(View.VISIBLE);
        } else {
            noAlarmsText.setVisibility(View.VISIBLE);
            alarmsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        // The receiver is registered before the service is launched, so a listener is in place for
        // the loaded broadcast.
        alarmsReceiver = new LoadAlarmsReceiver(this);
        IntentFilter intentFilter = new IntentFilter(LoadAlarmsService.ACTION_ALARMS_LOADED);
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmsReceiver, intentFilter);
        LoadAlarmsService.launch(this);

        alarmsList = findViewById(R.id.alarms_list);
        noAlarmsText = findViewById(R.id.tv_no_alarms);
        currentTimeText = findViewById(R.id.current_time);
        currentDateText = findViewById(R.id.current_date);
        addAlarmButton = findViewById(R.id.add_alarm);
        adapter = new AlarmAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmsList.setLayoutManager(layoutManager);
        alarmsList.setAdapter(adapter);

        // Text is set once now so the clock shows at once rather than after the first one-second
        // tick; "hh" with "a" gives a 12-hour clock, so 14:05 shows as 02:05 PM.
        currentTimeText.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()));
        currentDateText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));

        timeThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Thread.interrupted clears the flag as it checks it; an interrupt during
                    // sleep throws InterruptedException instead, and the empty catch ends the
                    // loop.
                    while (!Thread.interrupted()) {
                        Thread.sleep(1000);
                        // TextViews may only be changed on the UI thread, so each tick posts the
                        // update there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentTimeText.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()));
                                currentDateText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        timeThread.start();

        addAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // countAd and rotateAd run on every tap, before any ad is shown.
                countAd();
                rotateAd();
                final Intent intent = new Intent(MainActivity.this, AddEditAlarmActivity.class);
                Bundle b = new Bundle();
                // is_edit 0 with a null alarm_data is what this screen sends when opening the add
                // screen.
                b.putInt("is_edit", 0);
                b.putString("alarm_data", null);
                intent.putExtras(b);
                AdActivity.AdCloseCallback adCloseCallback = new AdActivity.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                };
                // The add screen starts only from onAdClosed, when showAdThenRun calls the
                // callback.
                showAdThenRun(MainActivity.this, adCloseCallback);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate and stops the clock thread before the activity
        // is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmsReceiver);
        timeThread.interrupt();
        super.onDestroy();
    }
}
