/*
 * Checks, under Robolectric, how alarms are put into AlarmManager and set again after boot, and
 * how the next-alarm and daily reminder notifications appear. Each test runs near noon local time,
 * so 13:00 today is still ahead and 11:00 has passed. Helpers turn what the shadow AlarmManager
 * holds for one alarm id into sorted "time every interval" strings, so expected and actual
 * schedules compare as plain lists. setUp clears shared static state before each test, and
 * tearDown puts the zone back and closes the database, so no test sees another's alarms, jobs or
 * rows.
 */
package com.lorvirio.clock.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;
import com.lorvirio.clock.mission.alarmservice.DeviceBootReceiver;
import com.lorvirio.clock.mission.alarmservice.NextAlarmNotificationService;
import com.lorvirio.clock.mission.alarmservice.NotificationLocalService;
import com.lorvirio.clock.mission.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.database.AlarmDatabase;
import app.model.Alarm;

/** Jobs 21 to 24: scheduling, the boot reschedule, the next-alarm and the daily reminder notifications. */
@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    /**
     * One day in milliseconds (86 400 000); every() writes it into the expected weekly interval as
     * 7 * DAY.
     */
    private static final long DAY = AlarmManager.INTERVAL_DAY;
    /**
     * Action of the app's repeating reminder alarm; repeatAlarm() finds it among all scheduled
     * alarms by this action alone.
     */
    private static final String REPEAT_ACTION = "com.lorvirio.clock.mission.intent.action.ALARM";

    private MyApplication app;
    private AlarmManager alarmManager;
    /**
     * Default zone from before pinNoon, restored in tearDown; the app-start test reads the
     * reminder's ring time in it.
     */
    private TimeZone startZone;

    /** Runs each test at about 12:00 local time (a zone chosen from the real clock), far from midnight. */
    @Before
    public void setUp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        startZone = AppRun.pinNoon();
        // Runs AsyncTask work at once on the calling thread, so database work started by the code
        // under test is done when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The shared database instance outlives a test's application; start from this one's.
        AlarmDatabase.instance = null;
        // JobIntentService keeps each service's enqueuer, with the JobScheduler of the application
        // that first enqueued, in a static map; let this test's application enqueue afresh.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(startZone);
        // Closes this test's database so the next test, after resetting the static instance, opens
        // its own.
        AlarmDatabase.getInstance(app).close();
    }

    @Test
    public void everyDayAlarmHoldsTodaysAlarmWhileAheadAndTheDailyRepeatUntilCancelled() {
        Alarm ahead = alarm(21, at(0, 13, 0), 1, 2, 3, 4, 5, 6, 7);
        Alarm passed = alarm(22, at(0, 0, 30), 1, 2, 3, 4, 5, 6, 7);
        AlarmReceiver.scheduleAlarm(app, ahead);
        AlarmReceiver.scheduleAlarm(app, passed);

        // 13:00 is still ahead at noon, so the every-day alarm holds today's one-shot and
        // tomorrow's. Both have interval 0; the daily repeat is kept as the next day's exact
        // alarm, not a repeating one.
        assertEquals(list(once(at(0, 13, 0)), once(at(1, 13, 0))), held(21));
        // 00:30 has already passed today, so only tomorrow's one-shot is held.
        assertEquals(list(once(at(1, 0, 30))), held(22));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, DeviceBootReceiver.class)));
        // Each day's alarm is exact; when one arrives, and is spent, the receiver sets the next.
        Intent broadcast = shadowOf(AppRun.scheduledFor(22).get(0).operation).getSavedIntent();
        AlarmReceiver.cancelAlarm(app, passed);
        // Delivering the broadcast by hand has the receiver set the next 00:30, tomorrow, so the
        // list matches the one before the cancel.
        new AlarmReceiver().onReceive(app, broadcast);
        assertEquals(list(once(at(1, 0, 30))), held(22));

        AlarmReceiver.cancelAlarm(app, ahead);
        AlarmReceiver.cancelAlarm(app, passed);
        // Cancelling must remove every entry an alarm holds: today's, tomorrow's and, for week
        // days, the weekly repeats.
        assertEquals(list(), held(21));
        assertEquals(list(), held(22));
    }

    @Test
    public void oneTimeAlarmRingsTodayOrTomorrowOnceItsTimePassedWhateverDayItWasSet() {
        // Stored as AddEditAlarmActivity stores it: the time of day on the day it was set, here
        // 40 days ago (another month).
        Alarm ahead = alarm(31, at(-40, 13, 0));
        // Only the time of day counts, not the stored date: 11:00 forty days ago has passed at
        // noon today, so it rings tomorrow.
        Alarm passed = alarm(32, at(-40, 11, 0));
        Alarm off = alarm(33, at(0, 13, 0));
        // A disabled alarm is passed to scheduleAlarm like the others and must leave nothing in
        // AlarmManager.
        off.enabled = false;
        AlarmReceiver.scheduleAlarm(app, ahead);
        AlarmReceiver.scheduleAlarm(app, passed);
        AlarmReceiver.scheduleAlarm(app, off);

        assertEquals(list(once(at(0, 13, 0))), held(31));
        assertEquals(list(once(at(1, 11, 0))), held(32));
        assertEquals(list(), held(33));

        AlarmReceiver.cancelAlarm(app, ahead);
        AlarmReceiver.cancelAlarm(app, passed);
        assertEquals(list(), held(31));
        assertEquals(list(), held(32));
    }

    @Test
    public void weekDayAlarmHoldsOneAlarmForEachChosenDayLeftThisWeekAndEachDaysWeeklyRepeat() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        // Today's place in the locale's week, 0 for its first day; offsets below come from the
        // same count, so weeks that start on Sunday or on Monday both work.
        int todayInWeek = (today - now.getFirstDayOfWeek() + 7) % 7;
        // Every day but tomorrow: keys 1..7 are Monday..Sunday, Calendar counts Sunday 1..Saturday 7.
        int tomorrow = today % 7 + 1;
        Alarm alarm = alarm(41, at(0, 13, 0));
        List<String> wanted = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            // Converts Calendar numbering to the alarm's keys: Sunday 1 gives (1 + 5) % 7 + 1 = 7,
            // Monday 2 gives 1.
            alarm.setDay((day + 5) % 7 + 1, day != tomorrow);
            if (day == tomorrow) {
                continue;
            }
            // Days between today and this day within the locale's week; negative when the day has
            // already gone this week. For instance, with weeks starting Sunday and today Wednesday
            // (todayInWeek 3), Monday gives -2 and Friday gives 2.
            int offset = (day - now.getFirstDayOfWeek() + 7) % 7 - todayInWeek;
            // A day still ahead this week, or today since 13:00 is after noon, gets a one-shot;
            // every chosen day also gets a weekly repeat a week after its one-shot date, e.g.
            // Monday at -2 + 7 = 5 days on.
            if (offset >= 0) {
                wanted.add(once(at(offset, 13, 0)));
            }
            wanted.add(every(at(offset + 7, 13, 0), 7 * DAY));
        }
        AlarmReceiver.scheduleAlarm(app, alarm);

        // held() is sorted, and the yyyy-MM-dd format makes string order match time order.
        Collections.sort(wanted);
        assertEquals(wanted, held(41));

        AlarmReceiver.cancelAlarm(app, alarm);
        assertEquals(list(), held(41));
    }

    @Test
    public void bootCompletedReschedulesTheEnabledStoredAlarmsAndTheReminder() throws Exception {
        AlarmDatabase db = AlarmDatabase.getInstance(app);
        // store() returns the new row's id, which held() then looks for in each alarm's saved
        // data.
        long everyDay = store(db, alarm(0, at(0, 13, 0), 1, 2, 3, 4, 5, 6, 7), true);
        long oneTime = store(db, alarm(0, at(0, 11, 0)), true);
        long off = store(db, alarm(0, at(0, 13, 0)), false);
        // Removes the reminder alarm set at app start, so every alarm counted after the boot
        // broadcast was set by the receiver.
        alarmManager.cancel(repeatAlarm().operation);
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver reads the database on a thread of its own.
        for (int i = 0; i < 250 && shadowOf(alarmManager).getScheduledAlarms().size() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(repeatAlarm());
        assertEquals(list(once(at(0, 13, 0)), once(at(1, 13, 0))), held(everyDay));
        assertEquals(list(once(at(1, 11, 0))), held(oneTime));
        // The disabled stored alarm must not be set again after boot.
        assertEquals(list(), held(off));
    }

    @Test
    public void nextAlarmNotificationShowsTheNextAlarmAndGoesWhenTheSettingsSwitchTurnsItOff() {
        AlarmDatabase db = AlarmDatabase.getInstance(app);
        // A disabled alarm at 12:30 would be the nearest; it must be passed over.
        store(db, alarm(0, at(0, 12, 30)), false);
        // The enabled every-day 11:00 alarm's next ring is tomorrow, later than the Gym alarm
        // today.
        store(db, alarm(0, at(0, 11, 0), 1, 2, 3, 4, 5, 6, 7), true);
        Alarm gym = alarm(0, at(0, 13, 0));
        gym.label = "Gym";
        // runNextAlarmJob cancels any pending job and then expects one enqueued within 500 ms, so
        // this scheduling call must have queued that delayed enqueue.
        AlarmReceiver.scheduleAlarm(app, alarm(store(db, gym, true), gym.time));

        runNextAlarmJob();
        Notification shown = notifications().getNotification(NextAlarmNotificationService.NOTIFICATION_ID);
        assertNotNull(shown);
        assertEquals("Next alarm " + new SimpleDateFormat("EEE hh:mm a", Locale.US).format(at(0, 13, 0)),
                shadowOf(shown).getContentTitle().toString());
        assertEquals("Gym", shadowOf(shown).getContentText().toString());
        // The notification must be ongoing, so the user can't swipe it away while an alarm is set.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch click has to start the same delayed job; this run must then remove the
        // notification, not post a new one.
        settings.notificationSwitch.performClick();
        runNextAlarmJob();
        assertNull(notifications().getNotification(NextAlarmNotificationService.NOTIFICATION_ID));
    }

    @Test
    public void appStartSetsTheRepeatAlarmWhoseBroadcastPostsTheDailyReminder() throws Exception {
        ScheduledAlarm repeat = repeatAlarm();
        assertNotNull(repeat);
        // Tomorrow at 12:20 in the zone the app started in.
        Calendar ring = Calendar.getInstance(startZone);
        ring.setTimeInMillis(repeat.triggerAtTime);
        // startZone may be far from the pinned zone, so the local hour there is unknown. Tomorrow
        // 12:20 is more than 12 hours ahead even from 23:59, and at most 36 h 20 min ahead from
        // 00:00.
        long ahead = repeat.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 12 * 3600_000L && ahead <= 36 * 3600_000L + 20 * 60_000L);
        assertEquals("12:20:00.000", String.format("%02d:%02d:%02d.%03d", ring.get(Calendar.HOUR_OF_DAY),
                ring.get(Calendar.MINUTE), ring.get(Calendar.SECOND), ring.get(Calendar.MILLISECOND)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, DeviceBootReceiver.class)));

        // Sends the reminder alarm's PendingIntent as AlarmManager would when it fires; idling
        // delivers the broadcast, which must enqueue job 1000.
        repeat.operation.send(app, 0, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = jobs().getPendingJob(1000);
        assertNotNull(job);
        assertEquals(NotificationLocalService.class.getName(), job.getService().getClassName());
        // The handler is run by hand on a built service; the shadow JobScheduler is only checked
        // for the pending job.
        Robolectric.buildService(NotificationLocalService.class).create().get()
                .onHandleWork(new Intent(app, NotificationLocalService.class));
        shadowOf(Looper.getMainLooper()).idle();

        // The daily reminder is posted under id 0, apart from the next-alarm notification's id.
        Notification reminder = notifications().getNotification(0);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        assertEquals(app.getString(R.string.notification_text), shadowOf(reminder).getContentText().toString());
    }

    @Test
    public void nextRingTimeIsTheAlarmsTimeOnTheFirstChosenDayAhead() {
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(2025, Calendar.JANUARY, 15, 12, 0, 0);
        wednesday.set(Calendar.MILLISECOND, 0);
        long now = wednesday.getTimeInMillis();
        // Forty days back, into another month, so only the time of day of these stored times can
        // matter.
        long setLastMonth = now - 40 * DAY;

        // No day: today while ahead, else tomorrow.
        assertEquals(jan(15, 13, 0), NextAlarmNotificationService.nextRingTime(alarm(1, setLastMonth + 3600_000L), now));
        assertEquals(jan(16, 11, 0), NextAlarmNotificationService.nextRingTime(alarm(1, setLastMonth - 3600_000L), now));
        // Keys 1..7 are Monday..Sunday.
        assertEquals(jan(20, 11, 0), NextAlarmNotificationService.nextRingTime(alarm(1, jan(15, 11, 0), 1), now));
        assertEquals(jan(19, 7, 30), NextAlarmNotificationService.nextRingTime(alarm(1, jan(15, 7, 30), 7), now));
        assertEquals(jan(18, 23, 59), NextAlarmNotificationService.nextRingTime(alarm(1, jan(15, 23, 59), 6), now));
        // Today's day chosen: today while ahead, else a week on.
        assertEquals(jan(15, 12, 1), NextAlarmNotificationService.nextRingTime(alarm(1, jan(15, 12, 1), 3), now));
        // A ring time equal to now counts as passed, so today's chosen Wednesday moves a full week
        // on; 12:01, one minute ahead, stays today.
        assertEquals(jan(22, 12, 0), NextAlarmNotificationService.nextRingTime(alarm(1, jan(15, 12, 0), 3), now));
        // With Wednesday and Thursday chosen and today's 06:00 gone, the next ring is Thursday.
        assertEquals(jan(16, 6, 0), NextAlarmNotificationService.nextRingTime(alarm(1, jan(1, 6, 0), 3, 4), now));
    }

    // --- helpers ---

    /** An alarm at the given time whose only chosen days are the given keys (1..7, Monday..Sunday). */
    private static Alarm alarm(long id, long time, int... days) {
        // The constructor arguments are taken as they stand; only the days are set afterwards.
        Alarm alarm = new Alarm(id, time, "", 1, 0, 0, 0, 0, 0);
        // Clears all seven keys first, so whatever the constructor set, only the given keys stay
        // chosen.
        for (int key = 1; key <= 7; key++) {
            alarm.setDay(key, false);
        }
        for (int key : days) {
            alarm.setDay(key, true);
        }
        return alarm;
    }

    private static long store(AlarmDatabase db, Alarm alarm, boolean enabled) {
        alarm.enabled = enabled;
        return db.addAlarm(alarm);
    }

    /** Today plus the given days, at hour:minute local time. */
    private static long at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so at(-40, ...) lands in an earlier
        // month on the right date.
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long jan(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2025, Calendar.JANUARY, day, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String once(long time) {
        // An interval of 0 marks a one-shot alarm in the same string form as a repeating one.
        return every(time, 0);
    }

    private static String every(long time, long interval) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(time) + " every " + interval;
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /** What AlarmManager holds for the alarm with this id, sorted by time. */
    private List<String> held(long id) {
        List<String> held = new ArrayList<>();
        for (ScheduledAlarm scheduled : shadowOf(alarmManager).getScheduledAlarms()) {
            String data = shadowOf(scheduled.operation).getSavedIntent().getStringExtra("alarm_data");
            // Matching the trailing comma stops id 2 from matching an alarm whose data holds
            // "id":21.
            if (data != null && data.contains("\"id\":" + id + ",")) {
                held.add(every(scheduled.triggerAtTime, scheduled.interval));
            }
        }
        Collections.sort(held);
        return held;
    }

    private ScheduledAlarm repeatAlarm() {
        for (ScheduledAlarm scheduled : shadowOf(alarmManager).getScheduledAlarms()) {
            // Returns the first alarm with the reminder action, or null when none is scheduled.
            if (REPEAT_ACTION.equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                return scheduled;
            }
        }
        return null;
    }

    private org.robolectric.shadows.ShadowJobScheduler jobs() {
        return shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** startNextAlarmService enqueues after 500 ms; the host then runs the job's handler. */
    private void runNextAlarmJob() {
        ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(NextAlarmNotificationService.JOB_ID);
        // Runs the delayed enqueue that startNextAlarmService posted, after the cancel above
        // removed any earlier pending job, so the assertion checks a fresh job.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JobInfo job = jobs().getPendingJob(NextAlarmNotificationService.JOB_ID);
        assertNotNull(job);
        assertEquals(NextAlarmNotificationService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(NextAlarmNotificationService.class).create().get()
                .onHandleWork(new Intent(app, NextAlarmNotificationService.class));
    }
}
