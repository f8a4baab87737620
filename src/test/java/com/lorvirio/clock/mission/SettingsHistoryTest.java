/*
 * Drives the settings and history screens the way a user reaches them, from the launcher's
 * dashboard by tapping a tile, then checks what they show and what they store. Settings tests open
 * each option dialog, move the checked radio row, and confirm that OK writes the preference and
 * updates the summary while Cancel leaves both as they were. The history test stores done alarms
 * in several months, pages back and forth, and checks the month title, list rows and scatter-chart
 * points together for each month. Each test starts near noon with a fresh database instance, and
 * the zone and database are restored or closed afterwards.
 */
package com.lorvirio.clock.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.lorvirio.clock.mission.utils.MyApplication;

import server.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;

/** Jobs 25 and 26: the settings screen and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHistoryTest {
    private MyApplication app;
    private TimeZone startZone;

    /** Runs each test at about 12:00 local time (a zone chosen from the real clock), far from midnight. */
    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        startZone = AppRun.pinNoon();
        // Runs AsyncTask work at once on the calling thread, so database reads by the screens
        // finish before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drops the shared database instance left by the last test, so this test's application
        // opens its own.
        AlarmDatabase.instance = null;
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(startZone);
        AlarmDatabase.getInstance(app).close();
    }

    @Test
    public void optionDialogsOfferSingleChoiceRowsOkStoresAndShowsCancelLeaves() {
        SettingsActivity settings = openFromDashboard(R.id.lySettings, SettingsActivity.class);
        assertEquals("30 seconds", text(settings, R.id.mission_time_limit));
        assertEquals("3 times", text(settings, R.id.max_mute));

        Dialog dialog = openDialog(settings, R.id.ll_mission_time_limit);
        assertEquals("Mission time limit", text(dialog, R.id.tv_title));
        assertEquals(Arrays.asList("10 seconds", "20 seconds", "30 seconds", "40 seconds", "50 seconds",
                "60 seconds"), labels(dialog));
        // The default of 30 seconds is the third row, index 2.
        assertEquals(2, checkedRow(dialog));
        rows(dialog).get(0).performClick();
        idle();
        assertEquals(0, checkedRow(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10 seconds", text(settings, R.id.mission_time_limit));
        // OK stores the chosen row's seconds, 10 for row 0, not the row index.
        assertEquals(10, AppHelper.getIntPref(app, "mission_time_limit", -1));

        dialog = openDialog(settings, R.id.ll_mission_time_limit);
        assertEquals(0, checkedRow(dialog));
        rows(dialog).get(5).performClick();
        idle();
        assertEquals(5, checkedRow(dialog));
        // Row 5 (60 seconds) was only picked; Cancel must keep both the summary and the stored 10.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10 seconds", text(settings, R.id.mission_time_limit));
        assertEquals(10, AppHelper.getIntPref(app, "mission_time_limit", -1));

        dialog = openDialog(settings, R.id.ll_max_mute);
        assertEquals("Max mute during mission", text(dialog, R.id.tv_title));
        assertEquals(Arrays.asList("Unlimited", "1 time", "2 times", "3 times", "4 times", "5 times"),
                labels(dialog));
        // The default "3 times" is index 3, since "Unlimited" takes index 0.
        assertEquals(3, checkedRow(dialog));
        rows(dialog).get(0).performClick();
        idle();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Unlimited", text(settings, R.id.max_mute));
        // "Unlimited" is stored as 0.
        assertEquals(0, AppHelper.getIntPref(app, "max_mute", -1));

        // A freshly built activity shows the stored choices, so they come from preferences, not
        // from the first activity's state.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("10 seconds", text(reopened, R.id.mission_time_limit));
        assertEquals("Unlimited", text(reopened, R.id.max_mute));
        assertEquals(0, checkedRow(openDialog(reopened, R.id.ll_mission_time_limit)));
        assertEquals(0, checkedRow(openDialog(reopened, R.id.ll_max_mute)));
    }

    @Test
    public void muteAndNotificationSwitchesStoreTheirValuesAndShowOnOrOff() {
        SettingsActivity settings = openFromDashboard(R.id.lySettings, SettingsActivity.class);
        // Defaults with nothing stored: muting during a mission off, notifications on.
        assertEquals("Off", text(settings, R.id.mute_during_mission));
        assertEquals("On", text(settings, R.id.show_notification));

        settings.findViewById(R.id.mute_switch).performClick();
        settings.findViewById(R.id.notification_switch).performClick();
        assertEquals("On", text(settings, R.id.mute_during_mission));
        assertEquals("Off", text(settings, R.id.show_notification));
        assertEquals(true, AppHelper.getBoolPref(app, "mute_during_mission", false));
        // The notification switch writes the key "show_notifications", while its summary view is
        // show_notification.
        assertEquals(false, AppHelper.getBoolPref(app, "show_notifications", true));

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("On", text(reopened, R.id.mute_during_mission));
        assertEquals("Off", text(reopened, R.id.show_notification));
        assertEquals(true, reopened.muteSwitch.isChecked());
        assertEquals(false, reopened.notificationSwitch.isChecked());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void historyShowsEachMonthsRowsAndChartMovingBackAndForth() {
        AlarmDatabase db = AlarmDatabase.getInstance(app);
        // Day 1 at 07:15 of this month is expected to show in the chart as 1@7.
        db.addHistory(alarm("Run"), at(0, 1, 7, 15));
        // On the last day of last month; one of two months in a row has 31 days.
        db.addHistory(alarm("Read"), at(0, 0, 22, 40));
        // Day 0 of next month is the last day of this month, so Late falls in this month on a day
        // number that varies from month to month.
        db.addHistory(alarm("Late"), at(1, 0, 23, 0));
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(at(0, 0, 22, 40));
        // The expected chart points for the last-day entries are worked out at run time, since the
        // last day may be 28 to 31.
        String read = last.get(Calendar.DAY_OF_MONTH) + "@22";
        last.setTimeInMillis(at(1, 0, 23, 0));
        String late = last.get(Calendar.DAY_OF_MONTH) + "@23";
        db.addHistory(alarm("Swim"), at(-1, 3, 6, 5));
        // Twelve months back, outside every month the test visits, so it must never show.
        db.addHistory(alarm("A year ago"), at(-12, 1, 8, 0));
        // Added as an alarm, not as history, so no history month may list it.
        db.addAlarm(alarm("Not done yet"));

        HistoryActivity history = openFromDashboard(R.id.lyGraph, HistoryActivity.class);
        // Pairs follow the order the history was added: Read comes before Swim though Swim is
        // earlier in the month.
        assertMonth(history, 0, "Run", "1@7", "Late", late);

        history.findViewById(R.id.iv_previous).performClick();
        idle();
        assertMonth(history, -1, "Read", read, "Swim", "3@6");

        history.findViewById(R.id.iv_previous).performClick();
        idle();
        // Two months back holds no history, so the empty text shows instead of the list.
        assertMonth(history, -2);

        history.findViewById(R.id.iv_next).performClick();
        idle();
        assertMonth(history, -1, "Read", read, "Swim", "3@6");
        history.findViewById(R.id.iv_next).performClick();
        idle();
        assertMonth(history, 0, "Run", "1@7", "Late", late);
    }

    // --- helpers ---

    /** Runs what the main thread has due, and the next frame (layout). */
    private static void idle() {
        // Twenty milliseconds is enough to pass one frame's time, so clicks that post work or ask
        // for layout are settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Launcher -> dashboard -> tile; the started activity is then built from the intent it sent. */
    private <T extends Activity> T openFromDashboard(int tile, Class<T> type) {
        // The server setting points at this machine, where nothing answers.
        AppHelper.putStringPref(app, ServerConfig.BASE_URL_KEY, "http://127.0.0.1:1/");
        // Starts the dashboard with the launcher's own intent, as the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, launch).setup();
        dashboard.get().findViewById(tile).performClick();
        idle();
        // The dashboard's tile only starts the activity; the shadow records the intent without
        // building the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Ends the dashboard's own delayed work (its configuration fetch), no part of these jobs.
        dashboard.pause().stop().destroy();
        // Building the target from the recorded intent keeps any extras the dashboard put in it.
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog openDialog(Activity activity, int row) {
        activity.findViewById(row).performClick();
        idle();
        // The dialog the row click just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static List<RadioButton> rows(Dialog dialog) {
        // Only rows laid out as children are read, so in a short list view rows off screen would
        // be missing.
        RecyclerView list = dialog.findViewById(R.id.rvData);
        List<RadioButton> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(R.id.rbSettings));
        }
        return rows;
    }

    private static List<String> labels(Dialog dialog) {
        List<String> labels = new ArrayList<>();
        for (RadioButton row : rows(dialog)) {
            labels.add(row.getText().toString());
        }
        return labels;
    }

    /** The only checked row, or -2 when none or several are. */
    private static int checkedRow(Dialog dialog) {
        int checked = -1;
        List<RadioButton> rows = rows(dialog);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isChecked()) {
                // -1 means no checked row yet; a second checked row sets -2, and -2 then stays,
                // since it is no longer -1.
                checked = checked == -1 ? i : -2;
            }
        }
        return checked == -1 ? -2 : checked;
    }

    private static Alarm alarm(String label) {
        // The time given to addHistory, not this time, decides which month a history entry belongs
        // to.
        Alarm alarm = new Alarm(0, System.currentTimeMillis(), label, 1, 0, 0, 0, 0, 0);
        return alarm;
    }

    /** The given day and time of this month plus months. */
    private static long at(int months, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Moves to day 1 before adding months, so that on the 31st adding one month can't spill
        // into the month after. Day 0 then gives the last day of the previous month, as Calendar
        // is lenient.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds keep the current time's values; the checks only use the day and
        // the hour.
        return c.getTimeInMillis();
    }

    /** Month title, list rows (label, read-only) and chart entries (day@hour), or the empty text. */
    private static void assertMonth(HistoryActivity history, int months, String... labelsAndPoints) {
        // Noon on day 1 of the month lies well inside it, so the formatted title can't slip into a
        // neighbouring month whatever the zone.
        assertEquals(new SimpleDateFormat("MMM yyyy", Locale.US).format(at(months, 1, 12, 0)),
                text(history, R.id.tv_month));
        boolean empty = labelsAndPoints.length == 0;
        // An empty month shows only the no-alarms text; a month with entries shows only the list.
        assertEquals(empty ? View.VISIBLE : View.GONE, history.findViewById(R.id.tv_no_alarms).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, history.findViewById(R.id.alarms_list).getVisibility());
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        RecyclerView list = history.findViewById(R.id.alarms_list);
        for (int i = 0; i < labelsAndPoints.length; i += 2) {
            expected.add(labelsAndPoints[i] + " " + labelsAndPoints[i + 1]);
            View row = list.getChildAt(i / 2);
            // Row i / 2 of the list and point i / 2 of the chart's first data set must describe
            // the same entry, so both keep one order.
            Entry point = ((ScatterDataSet) history.scatterChart.mData.mDataSets.get(0)).mValues.get(i / 2);
            shown.add(((TextView) row.findViewById(R.id.ar_label)).getText() + " "
                    + (int) point.x + "@" + (int) point.y);
            assertTrue(point.x <= history.scatterChart.getXAxis().mAxisMaximum);
            // History rows hide the alarm's on/off switch, so they can't be switched from here.
            assertEquals(View.GONE, row.findViewById(R.id.alarm_switch).getVisibility());
        }
        assertEquals(expected, shown);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        assertEquals(expected.size(), ((ScatterDataSet) history.scatterChart.mData.mDataSets.get(0)).mValues.size());
        // Drawing asks the chart's label formatters for every label place on both axes.
        View screen = history.getWindow().getDecorView();
        // Drawing onto an off-screen bitmap the size of the window makes the chart call its label
        // formatters, which the loop below then checks.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Each label place of the forced day labels reads its day.
        XAxis days = history.scatterChart.getXAxis();
        for (int n = 0; n < days.mLabelCount; n++) {
            // Evenly spaced label places from the axis minimum over its range; for instance
            // minimum 1, range 29 and 30 labels put them at 1, 2, ... 30.
            float place = days.mAxisMinimum + n * days.mAxisRange / (days.mLabelCount - 1);
            // Each place must read as its own day rounded, so forced labels never show a
            // neighbouring day or a fraction.
            assertEquals(String.valueOf(Math.round(place)), days.mAxisValueFormatter.getFormattedValue(place, days));
        }
    }
}
