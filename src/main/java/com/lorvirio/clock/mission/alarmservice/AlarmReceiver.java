/*
 * Turns an Alarm into AlarmManager entries, and turns their broadcasts back into an AlarmActivity
 * launch. scheduleAlarm reads the seven day flags, picks a daily, one-time or weekly plan, and
 * starts each plan with cancelAlarm. Every PendingIntent carries the alarm as JSON under
 * "alarm_data" and is told apart by a request code built from a prefix and the alarm id's hash.
 * cancelAlarm rebuilds those same codes to reach the same entries. onReceive decodes the JSON,
 * sets the next daily entry, checks the timing and starts AlarmActivity. A separate repeat
 * broadcast with a custom action enqueues NotificationLocalService work.
 */
package com.lorvirio.clock.mission.alarmservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;

import app.shared.text.util.TextBuilder;

import com.lorvirio.clock.mission.AlarmActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alarm Receiver class which extends BroadcastReceiver. This class is responsible for starting
 * AlarmActivity. It also schedules next alarms and cancels alarms.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public String tag = "AlarmReceiver";
    /**
     * Used only for the repeat broadcast. cancelRepeatAlarm fills it, together with repeatIntent,
     * while it is still null, and scheduleRepeatAlarm replaces both.
     */
    public AlarmManager alarmManager;
    public PendingIntent repeatIntent;

    /**
     * Sets the alarm's entries for its day plan only when it is enabled and not deleted. A
     * disabled or deleted alarm sets nothing here and cancels nothing either, yet
     * DeviceBootReceiver is still enabled and startNextAlarmService still runs.
     */
    public static void scheduleAlarm(Context context, Alarm alarm) {
        alarm.toString();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("alarm_data", new Gson().toJson(alarm));
        alarmIntent.putExtras(bundle);

        // The base PendingIntent is keyed only by the id hash. The next day's daily alarm and the
        // one-time alarm go through it, and cancelAlarm always rebuilds it.
        PendingIntent pendingIntent = createAlarmIntent(alarm, context);

        //If alarm is not switched on, do not start
        if (alarm.enabled && !alarm.deleted) {
            // Without the AlarmManager service no entry can be set, so the call fails with
            // IllegalStateException before anything is cancelled.
            final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                throw new IllegalStateException("AlarmManager is null");
            }
            WeeklyAlarmScheduler scheduler = new WeeklyAlarmScheduler(alarmManager, context.getApplicationContext());

            // The flags are read by position, 0 as Monday through 6 as Sunday, so the array must
            // hold at least seven entries in that order.
            SparseBooleanArray days = alarm.getDays();
            // Everyday
            if (days.valueAt(0) && days.valueAt(1) && days.valueAt(2) && days.valueAt(3)
                    && days.valueAt(4) && days.valueAt(5) && days.valueAt(6)) {

                // Cancel if exist
                cancelAlarm(context, alarm);

                Calendar startTime = Calendar.getInstance();
                startTime.setTimeInMillis(alarm.time);

                // Builds today's date with the alarm's clock time. Because HOUR, MINUTE and AM_PM
                // are copied, an alarm saved for 7:30 PM on any date becomes 19:30:00.000 today.
                Calendar wakeUpTime = Calendar.getInstance();
                wakeUpTime.setTimeInMillis(System.currentTimeMillis());
                wakeUpTime.set(Calendar.HOUR, startTime.get(Calendar.HOUR));
                wakeUpTime.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
                wakeUpTime.set(Calendar.AM_PM, startTime.get(Calendar.AM_PM));
                wakeUpTime.set(Calendar.SECOND, 0);
                wakeUpTime.set(Calendar.MILLISECOND, 0);
                long alarmTime = wakeUpTime.getTimeInMillis();
                PendingIntent pendingIntentWithCode;
                // Today's exact alarm uses the 101-prefixed code. That makes it a separate
                // PendingIntent from the next day's alarm, so it does not replace it.
                pendingIntentWithCode = createAlarmIntentWithCode(alarm, context, 101);
                // Only set today's alarm if its time is still ahead
                if (System.currentTimeMillis() < alarmTime) {
                    // AlarmClock entries are used from Lollipop on, and earlier versions get
                    // setExact with RTC_WAKEUP. For example, at 06:00 with a 07:30 alarm both
                    // today's and tomorrow's entries are set; at 08:00 only tomorrow's is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        scheduler.alarmManager.setAlarmClock(
                                new AlarmManager.AlarmClockInfo(alarmTime, pendingIntentWithCode), pendingIntentWithCode);
                    } else {
                        scheduler.alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntentWithCode);
                    }
                }
                // The next day's alarm is exact too, so it rings within onReceive's window; onReceive
                // sets the one after when it arrives.
                wakeUpTime.add(Calendar.DAY_OF_WEEK, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    scheduler.alarmManager.setAlarmClock(
                            new AlarmManager.AlarmClockInfo(wakeUpTime.getTimeInMillis(), pendingIntent), pendingIntent);
                } else {
                    scheduler.alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntent);
                }
            }
            // No days
            else if (!days.valueAt(0) && !days.valueAt(1) && !days.valueAt(2)
                    && !days.valueAt(3) && !days.valueAt(4) && !days.valueAt(5)
                    && !days.valueAt(6)) {

                // Cancel if exist
                cancelAlarm(context, alarm);
                // One time alarm
                Calendar startTime = Calendar.getInstance();
                // startTime only supplies today's year, month and date for the set call below.
                startTime.setTimeInMillis(System.currentTimeMillis());
                Calendar wakeUpTime = Calendar.getInstance();
                wakeUpTime.setTimeInMillis(System.currentTimeMillis());
                // The second setTimeInMillis replaces the first, so hour and minute come from
                // alarm.time in full 24-hour form.
                wakeUpTime.setTimeInMillis(alarm.time);
                // Keeps the alarm's time of day but moves it to today's date. If that moment has
                // already passed, it is pushed one day ahead.
                wakeUpTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE));
                wakeUpTime.set(Calendar.SECOND, 0);
                wakeUpTime.set(Calendar.MILLISECOND, 0);
                // Example: with an alarm at 09:15 and the time now 10:00, today's 09:15 has
                // passed, so the entry moves to tomorrow at 09:15. At 08:00 it stays today.
                if (System.currentTimeMillis() > wakeUpTime.getTimeInMillis()) {
                    wakeUpTime.add(Calendar.DAY_OF_WEEK, 1);
                }
                // Uses the base id-hash PendingIntent, the same one cancelAlarm cancels for every
                // day set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    scheduler.alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(wakeUpTime.getTimeInMillis(),
                            pendingIntent), pendingIntent);
                } else {
                    scheduler.alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntent);
                }
            }
            // Weekly repeat
            else {
                // Cancel if exist
                cancelAlarm(context, alarm);
                // Each flagged day gets its own pair of entries from scheduleForDay, which builds
                // its own 102 and 103 intents from the day constant.
                if (days.valueAt(0)) {
                    // Monday
                    scheduler.scheduleForDay(context, alarm, Calendar.MONDAY, pendingIntent);
                }
                if (days.valueAt(1)) {
                    // TUESDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.TUESDAY, pendingIntent);
                }
                if (days.valueAt(2)) {
                    // WEDNESDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.WEDNESDAY, pendingIntent);
                }
                if (days.valueAt(3)) {
                    // THURSDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.THURSDAY, pendingIntent);
                }
                if (days.valueAt(4)) {
                    // FRIDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.FRIDAY, pendingIntent);
                }
                if (days.valueAt(5)) {
                    // SATURDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.SATURDAY, pendingIntent);
                }
                if (days.valueAt(6)) {
                    // SUNDAY
                    scheduler.scheduleForDay(context, alarm, Calendar.SUNDAY, pendingIntent);
                }
            }
        }

        // Enable DeviceBootReceiver.
        ComponentName receiver = new ComponentName(context, DeviceBootReceiver.class);
        // DeviceBootReceiver is enabled on every call, whatever the plan or alarm state.
        // DONT_KILL_APP keeps the running process alive through the component change.
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        AppHelper.startNextAlarmService(context);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Go to AlarmActivity class
        Bundle bundle = intent.getExtras();
        // Only intents carrying "alarm_data" are handled as alarms. The repeat broadcast has no
        // extras and goes straight to the action check below.
        if (bundle != null && bundle.getString("alarm_data") != null) {
            Alarm alarm = new Gson().fromJson(bundle.getString("alarm_data"), Alarm.class);
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(alarm.time);
            // wakeUpTime is today at the alarm's clock time, computed the same way as in
            // scheduleAlarm, so the checks below compare against today's occurrence.
            Calendar wakeUpTime = Calendar.getInstance();
            wakeUpTime.setTimeInMillis(System.currentTimeMillis());
            wakeUpTime.set(Calendar.HOUR, startTime.get(Calendar.HOUR));
            wakeUpTime.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            wakeUpTime.set(Calendar.AM_PM, startTime.get(Calendar.AM_PM));
            wakeUpTime.set(Calendar.SECOND, 0);
            wakeUpTime.set(Calendar.MILLISECOND, 0);
            SparseBooleanArray days = alarm.getDays();

            boolean start = false;
            // Daily alarms set tomorrow's entry first, whether or not this one starts. With an
            // alarm at 07:30:00 delivered at 07:30:12, the gap is 12000 ms, within 30000, so it
            // starts; delivered at 07:31, the gap is 60000 ms and it does not.
            if (days.valueAt(0) && days.valueAt(1) && days.valueAt(2) && days.valueAt(3)
                    && days.valueAt(4) && days.valueAt(5) && days.valueAt(6)) {//EVERYDAY
                // Sets the next day's exact alarm.
                scheduleAlarm(context, alarm);

                // Only start if time is within 30sec range from current time
                if (Math.abs(System.currentTimeMillis() - wakeUpTime.getTimeInMillis()) <= 30000) {
                    start = true;
                }
            } else if (!days.valueAt(0) && !days.valueAt(1) && !days.valueAt(2)
                    && !days.valueAt(3) && !days.valueAt(4) && !days.valueAt(5)
                    && !days.valueAt(6)) {//SINGLE

                // Only start if time is within 30sec range from current time
                if (Math.abs(System.currentTimeMillis() - wakeUpTime.getTimeInMillis()) <= 30000) {
                    start = true;
                } else {
                    // Turn off the single-use alarm that is out of schedule
                    start = false;
                    // A one-time alarm delivered more than 30 seconds off is disabled and written
                    // to AlarmDatabase. When it does start, onReceive leaves enabled unchanged.
                    alarm.enabled = false;
                    //Save new alarm to database
                    AlarmDatabase db = AlarmDatabase.getInstance(context);
                    db.updateAlarm(alarm);
                }
            } else {//WEEKLY
                // A weekly alarm starts when a flagged day equals today's day of week and the HOUR
                // field (0 to 11) of now equals that of the alarm time; minutes and AM/PM are not
                // compared. For example, with Wednesday flagged (index 2), an alarm at 7:30 AM
                // delivered Wednesday at 7:40 AM matches on hour 7 and day WEDNESDAY, so start is
                // true. Nothing is rescheduled here, because the setRepeating entries recur on
                // their own.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                start = days.valueAt(0) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
                start = start || days.valueAt(1) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
                start = start || days.valueAt(2) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
                start = start || days.valueAt(3) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY;
                start = start || days.valueAt(4) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                start = start || days.valueAt(5) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
                start = start || days.valueAt(6) && calendar.get(Calendar.HOUR) == wakeUpTime.get(Calendar.HOUR) && wakeUpTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            }

            if (start) {
                // Start Alarm activity
                Intent startIntent = new Intent(context, AlarmActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context. TASK_ON_HOME
                // returns to the home screen when the alarm task ends, and REORDER_TO_FRONT brings
                // an existing AlarmActivity forward instead of stacking another.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startIntent.putExtra("alarm_data", new Gson().toJson(alarm));
                startIntent.putExtra("is_preview", false);
                context.startActivity(startIntent);
            }
        }
        
        // Only the repeat broadcast built in scheduleRepeatAlarm and cancelRepeatAlarm sets this
        // action. The alarm intents built below set no action, so they never reach this branch.
        if (intent.getAction() != null && intent.getAction().equals("com.lorvirio.clock.mission.intent.action.ALARM")) {
            NotificationLocalService.enqueueNotification(context,new Intent(context,NotificationLocalService.class));
        }
    }

    /**
     * The request code's digits are the prefix followed by the id hash, folded the same way as
     * Long.hashCode. For code 1024 and id 5 the string is "10245", giving 10245. The joined digits
     * must form an int: a negative hash puts a minus sign inside the string, a long one goes past
     * the int range, and in either case parseInt throws NumberFormatException.
     */
    public static PendingIntent createAlarmIntentWithCode(Alarm alarm, Context context, int code) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        alarm.buildDayMap(alarm.getDays());
        bundle.putString("alarm_data", new Gson().toJson(alarm));
        alarmIntent.putExtras(bundle);
        // Request code is the given code followed by the alarm id's hash
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                Integer.parseInt(TextBuilder.concat(String.valueOf(code), String.valueOf((int) (alarm.id ^ alarm.id >>> 32)))), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Builds the same extras as createAlarmIntentWithCode but uses the id hash alone as the
     * request code, for example 5 for id 5.
     */
    public static PendingIntent createAlarmIntent(Alarm alarm, Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        alarm.buildDayMap(alarm.getDays());
        bundle.putString("alarm_data", new Gson().toJson(alarm));
        alarmIntent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras
        // with the latest JSON, so rescheduling an edited alarm delivers the edited copy.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                (int) (alarm.id ^ alarm.id >>> 32), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * AlarmManager.cancel matches PendingIntents by target and request code, not by extras, so an
     * intent rebuilt with the same code reaches the entry set earlier. The day flags passed in
     * decide which prefixed codes are tried: all seven cancel the 101 entry, and some cancel each
     * flagged day's 102 and 103 entries.
     */
    public static void cancelAlarm(Context context, Alarm alarm) {
        alarm.toString();
        int pendingRequestCode = 101;
        PendingIntent pendingIntent = null;
        SparseBooleanArray days = alarm.getDays();
        if (days.valueAt(0) && days.valueAt(1) && days.valueAt(2) && days.valueAt(3)
                && days.valueAt(4) && days.valueAt(5) && days.valueAt(6)) {
            pendingIntent = createAlarmIntentWithCode(alarm, context, pendingRequestCode);
            final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } else if (days.valueAt(0) || days.valueAt(1) || days.valueAt(2) ||
                days.valueAt(3) || days.valueAt(4) || days.valueAt(5)
                || days.valueAt(6)) {
            //monday
            if (days.valueAt(0)) {
                // 1021 to 1027 are "102" followed by Calendar's day constant (SUNDAY 1 to SATURDAY
                // 7), and 1031 to 1037 the weekly repeats, matching what scheduleForDay builds.
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1022"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1032")));
            }
            //tuesday
            if (days.valueAt(1)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1023"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1033")));
            }
            //wednesday
            if (days.valueAt(2)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1024"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1034")));
            }
            //thursday
            if (days.valueAt(3)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1025"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1035")));
            }
            //friday
            if (days.valueAt(4)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1026"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1036")));
            }
            //saturday
            if (days.valueAt(5)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1027"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1037")));
            }
            //sunday
            if (days.valueAt(6)) {
                pendingIntent = createAlarmIntentWithCode(alarm, context, Integer.parseInt("1021"));
                final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.cancel(createAlarmIntentWithCode(alarm, context, Integer.parseInt("1031")));
            }
        }

        // The base entry is cancelled for every day set, which covers the daily plan's next-day
        // entry and the one-time entry.
        pendingIntent = createAlarmIntent(alarm, context);
        final AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        AppHelper.startNextAlarmService(context);
    }

    // Cancels and schedules each alarm of the list again
    public static void rescheduleAlarms(Context context, List<Alarm> list) {
        // scheduleAlarm cancels again inside its plan branch. An alarm that is disabled or deleted
        // ends up with its entries cancelled by the first call and none set by the second.
        for (Alarm alarm : list) {
            cancelAlarm(context, alarm);
            scheduleAlarm(context, alarm);
        }

    }

    /**
     * Cancels the repeat broadcast and disables DeviceBootReceiver. The intent is rebuilt with the
     * same action, request code 0 and flags as in scheduleRepeatAlarm, so cancel matches it even
     * in a fresh receiver instance whose fields start null. Any exception ends the method
     * silently.
     */
    public void cancelRepeatAlarm(Context context) {
        try {
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                alarmIntent.setAction("com.lorvirio.clock.mission.intent.action.ALARM");
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                repeatIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            }
            if (alarmManager != null) {
                alarmManager.cancel(repeatIntent);
            }
            // Disable DeviceBootReceiver.
            ComponentName receiver = new ComponentName(context, DeviceBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels first, then sets one RTC_WAKEUP broadcast at AppHelper.getNextTargetTime, fed by
     * AppHelper.randomBetween(1, 3), and stores the formatted time under REPEAT_TIME.
     * AlarmManager.set is inexact from KitKat on, so delivery may be deferred. The order matters:
     * cancelRepeatAlarm disables DeviceBootReceiver, and the end of this method enables it again.
     */
    public void scheduleRepeatAlarm(Context context) {
        AppHelper.getStringPref(context, "REPEAT_TIME", "N/A");
        cancelRepeatAlarm(context);

        try {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.setAction("com.lorvirio.clock.mission.intent.action.ALARM");
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            repeatIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

            long timeInMillis = AppHelper.getNextTargetTime(AppHelper.randomBetween(1, 3));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS aa", Locale.getDefault());
            Date resultdate = new Date(timeInMillis);
            String strTime = sdf.format(resultdate);
            AppHelper.putStringPref(context, "REPEAT_TIME", strTime);
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, repeatIntent);

            // Enable DeviceBootReceiver.
            ComponentName receiver = new ComponentName(context, DeviceBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        } catch (Exception e) {
        }
    }

    /**
     * Wraps the AlarmManager for weekly entries. scheduleAlarm also reads alarmManager directly
     * from it for the daily and one-time plans.
     */
    public static class WeeklyAlarmScheduler {
        public final AlarmManager alarmManager;

        public WeeklyAlarmScheduler(AlarmManager alarmManager, Context context) {
            this.alarmManager = alarmManager;
        }

        /**
         * For one weekday this sets two entries. The first is a one-shot exact alarm for this
         * week's occurrence, set only if it is still ahead; the second is a weekly repeating entry
         * starting the following week. Setting DAY_OF_WEEK stays in the current week: on a Monday,
         * WEDNESDAY with a 7:30 AM alarm targets this Wednesday at 07:30. On a Thursday that
         * target has passed, so only the repeat is set, starting next Wednesday.
         */
        public void scheduleForDay(Context context, Alarm alarm, int day, PendingIntent pendingIntent) {
            //for weekly
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(alarm.time);
            Calendar wakeUpTime = Calendar.getInstance();
            wakeUpTime.setTimeInMillis(System.currentTimeMillis());
            wakeUpTime.set(Calendar.HOUR, startTime.get(Calendar.HOUR));
            wakeUpTime.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
            wakeUpTime.set(Calendar.AM_PM, startTime.get(Calendar.AM_PM));
            wakeUpTime.set(Calendar.DAY_OF_WEEK, day);
            wakeUpTime.set(Calendar.SECOND, 0);
            wakeUpTime.set(Calendar.MILLISECOND, 0);
            // With id hash 5 and WEDNESDAY (4), this gives request code 10245 here and 10345 for
            // the repeat, the pair cancelAlarm rebuilds for that day.
            String dayRequestCode = "102" + String.valueOf(day);
            PendingIntent pendingIntentWithCode = createAlarmIntentWithCode(alarm, context, Integer.parseInt(dayRequestCode));
            if (System.currentTimeMillis() < wakeUpTime.getTimeInMillis()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alarmManager.setAlarmClock(
                            new AlarmManager.AlarmClockInfo(wakeUpTime.getTimeInMillis(), pendingIntentWithCode), pendingIntentWithCode);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntentWithCode);
                }
            }

            // The repeat starts one week after this week's target and fires every 7 ×
            // INTERVAL_DAY, through a PendingIntent of this day's own ("103" and the day).
            wakeUpTime.add(Calendar.DAY_OF_WEEK, 7);
            // setRepeating is inexact from KitKat on, so later weekly deliveries may drift from
            // the exact time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    wakeUpTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,
                    createAlarmIntentWithCode(alarm, context, Integer.parseInt("103" + day)));
        }
    }
}
