/*
 * Static helpers that play the system's part in an app run for the alarm tests. Tests call
 * newProcess before openAlarmList, then alternate app actions with follow and
 * runLoadAlarmsService. Each of those takes the next started activity or service from the
 * Robolectric application's queue and asserts its class, so every start must be consumed in order.
 * scheduledFor then reads what AlarmManager holds for a given alarm.
 */
package com.lorvirio.clock.mission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvirio.clock.mission.service.LoadAlarmsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import alarm.ads.AlarmMapper;
import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import server.ServerConfig;

/**
 * Runs the app as Android would: from the launcher, following each started activity and driving
 * the started alarm-loading service, which Robolectric does not run by itself.
 */
final class AppRun {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The database helper is a process-wide singleton; each test is a new process.
     */
    static void newProcess() {
        // With the field cleared, the next getInstance builds a new helper for the current test's
        // application.
        AlarmDatabase.instance = null;
    }

    /**
     * Sets the default time zone so that local time is about 12:00, far from midnight, and returns
     * the zone it replaced. AlarmMapper's static formatters take the real zone first.
     */
    static TimeZone pinNoon() {
        TimeZone replaced = TimeZone.getDefault();
        // Only the read matters: it forces AlarmMapper's static initialisation before the default
        // zone changes below.
        AlarmMapper.timeFormat.getTimeZone();
        // Minutes since UTC midnight, 0..1439. For example, 15:30 UTC gives 930, so the offset is
        // 720 - 930 = -210 minutes and local time is 12:00.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // The offset, between -719 and +720 minutes, is converted to milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - utcMinute) * 60000, "Noon"));
        return replaced;
    }

    /**
     * Opens the alarm list from the launcher's Start tile, with the overlay permission granted, and
     * delivers its first load.
     */
    static ActivityController<MainActivity> openAlarmList() {
        // With overlay drawing allowed, the Start tile opens the list directly instead of first
        // asking for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        launch().get().findViewById(R.id.lyStart).performClick();
        // The list starts the loading service when it is created; running that service here fills
        // the list before the test reads it.
        ActivityController<MainActivity> list = follow(MainActivity.class);
        runLoadAlarmsService();
        return list;
    }

    /**
     * Opens the launcher activity with the server setting on this machine, where nothing answers
     * the configuration fetch.
     */
    static ActivityController<DashboardActivity> launch() {
        // A stored base URL replaces the encoded one in ServerConfig. Port 1 on loopback means the
        // fetch never gets a reply.
        AppHelper.putStringPref(app(), ServerConfig.BASE_URL_KEY, "http://127.0.0.1:1/");
        // The launch intent resolves the package's launcher activity, as a tap on the home screen
        // would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(DashboardActivity.class, launch).setup();
    }

    /**
     * Opens the activity that the app started last, which must be of the given class.
     */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // Idling first runs posted work that may be what starts the activity.
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // With no start queued the intent is null and this line throws; a different activity fails
        // the assert.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the alarm-loading service that the app started last and delivers its broadcast.
     */
    static void runLoadAlarmsService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(LoadAlarmsService.class.getName(), intent.getComponent().getClassName());
        // The service is only created, and onHandleIntent is called on this thread, so its work is
        // done before idle delivers the broadcast it sent.
        Robolectric.buildService(LoadAlarmsService.class, intent).create().get().onHandleIntent(intent);
        idle();
    }

    static String lastToast() {
        // The toast has a custom view; its text sits in the TextView with id text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * The alarms that AlarmManager holds whose broadcast carries the alarm with this id.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> scheduledFor(long alarmId) {
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // The saved intent is the broadcast the pending intent would send when the alarm
            // fires.
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            String json = broadcast.getStringExtra("alarm_data");
            // The id must be followed by a comma, so id 1 does not match an alarm with id 12.
            // Entries with no alarm_data extra are skipped.
            if (json != null && json.contains("\"id\":" + alarmId + ",")) {
                found.add(alarm);
            }
        }
        return found;
    }
}
