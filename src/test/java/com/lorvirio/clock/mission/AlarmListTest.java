/*
 * Robolectric tests of the alarm list screen, reached through the real launcher path. Each test
 * starts from a fresh database singleton and opens the list through AppRun, which follows started
 * activities and runs the loading service by hand. The list only changes after
 * runLoadAlarmsService delivers the reload that a save or delete started. Assertions cross-check
 * three things: the rows on screen, the alarms stored in AlarmDatabase, and the AlarmManager
 * entries found by alarm id. Teardown destroys the screen and checks that its clock thread has
 * ended.
 */
package com.lorvirio.clock.mission;

import static com.lorvirio.clock.mission.AppRun.follow;
import static com.lorvirio.clock.mission.AppRun.idle;
import static com.lorvirio.clock.mission.AppRun.runLoadAlarmsService;
import static com.lorvirio.clock.mission.AppRun.scheduledFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.database.AlarmDatabase;
import app.model.Alarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * The controller is kept so teardown can drive the lifecycle to destroy; main is the activity
     * it built.
     */
    ActivityController<MainActivity> mainScreen;
    MainActivity main;

    @After
    public void closeTheList() throws Exception {
        // Pause, stop and destroy run in lifecycle order. The join waits at most two seconds, so a
        // clock thread that never ends fails the assert instead of hanging the run.
        mainScreen.pause().stop().destroy();
        // The clock stops with the screen.
        main.timeThread.join(2000);
        assertFalse(main.timeThread.isAlive());
    }

    @Before
    public void openTheList() {
        // Must run before the list opens, so that getInstance builds the database helper for this
        // test's application instead of reusing one from an earlier test.
        AppRun.newProcess();
        mainScreen = AppRun.openAlarmList();
        main = mainScreen.get();
    }

    /**
     * Fills the editor that the app opened last and saves it; the list then reloads.
     */
    private void saveEditor(int hour, int minute, String label, int... days) {
        // follow asserts that the last started activity is the editor, then builds it from that
        // intent.
        AddEditAlarmActivity editor = follow(AddEditAlarmActivity.class).get();
        editor.timePicker.setHour(hour);
        editor.timePicker.setMinute(minute);
        editor.labelInput.setText(label);
        // All seven toggles are cleared first, so only the listed days end up checked, whatever
        // the editor preset.
        for (int i = 0; i < 7; i++) {
            editor.dayToggles[i].setChecked(false);
        }
        // Days are 1-based and map to toggle day - 1. As the row checks below show, 1 is Monday
        // and 7 is Sunday: days 6 and 7 display as "Sat Sun ".
        for (int day : days) {
            editor.dayToggles[day - 1].setChecked(true);
        }
        // Saving must finish the editor and start the loading service; running that service
        // delivers the reload the list waits for.
        editor.saveButton.performClick();
        assertTrue(editor.isFinishing());
        runLoadAlarmsService();
    }

    private View row(int position) {
        // A RecyclerView binds no view holders until it has been measured and laid out, so a
        // 1000x2000 pass is forced first. An unbound position gives null, and the itemView access
        // then throws.
        main.alarmsList.measure(0, 0);
        main.alarmsList.layout(0, 0, 1000, 2000);
        return main.alarmsList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyListShowsTheEmptyTextAndALiveClock() throws Exception {
        assertEquals(View.VISIBLE, main.noAlarmsText.getVisibility());
        assertEquals(View.GONE, main.alarmsList.getVisibility());
        // The clock shows a two-digit hour and minute followed by AM or PM.
        assertTrue(main.currentTimeText.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        // The text is blanked and more than a second of real time is allowed to pass, which proves
        // the clock thread writes it again; idle then runs the update that was posted to the main
        // looper.
        main.currentTimeText.setText("");
        Thread.sleep(1200);
        idle();
        assertFalse(main.currentTimeText.getText().toString().isEmpty());
    }

    @Test
    public void addedAlarmsAreStoredScheduledAndListedByTime() {
        // The two alarms are added out of time order to check sorting: 9:30 on weekdays with a
        // label, then 6:15 at the weekend with none.
        main.addAlarmButton.performClick();
        saveEditor(9, 30, "Work", 1, 2, 3, 4, 5);
        main.addAlarmButton.performClick();
        saveEditor(6, 15, "", 6, 7);

        List<Alarm> stored = AlarmDatabase.getInstance(main).loadAlarms(false);
        assertEquals(2, stored.size());
        for (Alarm alarm : stored) {
            // Every stored alarm needs at least one AlarmManager entry whose broadcast carries its
            // id.
            assertFalse(scheduledFor(alarm.id).isEmpty());
            assertFalse(alarm.done);
        }
        assertEquals(View.VISIBLE, main.alarmsList.getVisibility());
        assertEquals(2, main.adapter.getItemCount());
        // The last row scrolls clear of the add button that floats over the list's bottom.
        assertFalse(main.alarmsList.getClipToPadding());
        // The list's bottom edge minus its bottom padding may not pass the button's top, so the
        // padding covers at least the overlap.
        assertTrue(main.alarmsList.getBottom() - main.alarmsList.getPaddingBottom() <= main.addAlarmButton.getTop());
        // Row 0 is 6:15, the earlier time, even though it was added second. With an empty label
        // the label view is gone, and the plain alarm icon is shown.
        View first = row(0);
        assertEquals("6:15", text(first, R.id.ar_time));
        // Each day name is followed by one space, the last one included.
        assertEquals("Sat Sun ", text(first, R.id.ar_days));
        assertEquals(View.GONE, first.findViewById(R.id.ar_label).getVisibility());
        assertEquals(R.drawable.ic_alarm,
                shadowOf(((ImageView) first.findViewById(R.id.iv_alarm_type)).getDrawable()).getCreatedFromResId());
        View second = row(1);
        assertEquals("9:30", text(second, R.id.ar_time));
        assertEquals("Work", text(second, R.id.ar_label));
        assertEquals("Mon Tue Wed Thu Fri ", text(second, R.id.ar_days));
    }

    @Test
    public void tappedRowOpensTheEditorFilledAndSavesTheChange() {
        main.addAlarmButton.performClick();
        saveEditor(7, 0, "Gym", 1, 3);
        // A tap on the row's item view starts the editor for that alarm.
        row(0).findViewById(R.id.alarm_item).performClick();

        AddEditAlarmActivity editor = follow(AddEditAlarmActivity.class).get();
        assertEquals(7, (int) editor.timePicker.getHour());
        assertEquals("Gym", editor.labelInput.getText().toString());
        // Days 1 and 3 were saved, so toggles 0 and 2 (Mon, Wed) are checked and toggle 1 (Tue) is
        // not.
        assertTrue(editor.dayToggles[0].isChecked() && editor.dayToggles[2].isChecked());
        assertFalse(editor.dayToggles[1].isChecked());
        assertEquals(View.VISIBLE, editor.deleteButton.getVisibility());
        // The edit moves the hour from 7 to 8 and the days from Mon and Wed to Tue and Wed.
        editor.timePicker.setHour(8);
        editor.dayToggles[0].setChecked(false);
        editor.dayToggles[1].setChecked(true);
        editor.saveButton.performClick();
        runLoadAlarmsService();

        List<Alarm> stored = AlarmDatabase.getInstance(main).loadAlarms(false);
        assertEquals(1, stored.size());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(stored.get(0).time);
        assertEquals(8, time.get(Calendar.HOUR_OF_DAY));
        assertEquals("Gym", stored.get(0).label);
        // getDays uses the same 1-based numbering as the editor: Tue is 2 and Wed is 3, and Mon at
        // 1 was cleared.
        assertTrue(stored.get(0).getDays().get(2) && stored.get(0).getDays().get(3) && !stored.get(0).getDays().get(1));
        // Only the new times stay held: Tuesday and Wednesday at 8:00.
        List<ShadowAlarmManager.ScheduledAlarm> held = scheduledFor(stored.get(0).id);
        assertFalse(held.isEmpty());
        // Each held entry is checked in local time, so an entry left over for 7:00 or for Monday
        // would fail here.
        for (ShadowAlarmManager.ScheduledAlarm alarm : held) {
            time.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(8, time.get(Calendar.HOUR_OF_DAY));
            int day = time.get(Calendar.DAY_OF_WEEK);
            assertTrue(day == Calendar.TUESDAY || day == Calendar.WEDNESDAY);
        }
        assertEquals("8:00", text(row(0), R.id.ar_time));
    }

    @Test
    public void deleteConfirmsCancelsAndHidesTheAlarm() {
        main.addAlarmButton.performClick();
        saveEditor(10, 45, "Call");
        // The id is kept so this alarm's AlarmManager entries can still be looked up after the
        // delete.
        long id = AlarmDatabase.getInstance(main).loadAlarms(false).get(0).id;
        assertFalse(scheduledFor(id).isEmpty());
        row(0).findViewById(R.id.alarm_item).performClick();
        AddEditAlarmActivity editor = follow(AddEditAlarmActivity.class).get();
        editor.deleteButton.performClick();

        // The delete button only asks first; the positive button of the dialog it shows does the
        // delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.delete_complete), AppRun.lastToast());
        assertTrue(scheduledFor(id).isEmpty());
        assertTrue(AlarmDatabase.getInstance(main).loadAlarms(false).isEmpty());
        // The editor is checked for finishing only after the looper has been advanced a second,
        // which covers a delayed finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(editor.isFinishing());
        // The delete also started the loading service; its reload brings the empty text back.
        runLoadAlarmsService();
        assertEquals(View.VISIBLE, main.noAlarmsText.getVisibility());
    }

    @Test
    public void switchTurnsTheAlarmOffAndOnAgain() {
        main.addAlarmButton.performClick();
        saveEditor(11, 5, "Pills", 2, 4);
        long id = AlarmDatabase.getInstance(main).loadAlarms(false).get(0).id;
        SwitchCompat toggle = row(0).findViewById(R.id.alarm_switch);
        assertTrue(toggle.isChecked());

        // Only a change the user makes by touch reaches the alarm.
        toggle.setChecked(false);
        // A programmatic uncheck leaves the alarm scheduled. The switch is then set back on, so
        // the touched changes below start from on.
        assertFalse(scheduledFor(id).isEmpty());
        toggle.setChecked(true);

        // An ACTION_DOWN at (1,1) comes before the change, so it counts as the user's: the alarm's
        // entries are cancelled and it is stored disabled.
        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.setChecked(false);
        assertTrue(scheduledFor(id).isEmpty());
        assertFalse(AlarmDatabase.getInstance(main).loadAlarms(false).get(0).enabled);

        // Another touch comes before switching back on, which reschedules the alarm and stores it
        // enabled.
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.setChecked(true);
        assertFalse(scheduledFor(id).isEmpty());
        assertTrue(AlarmDatabase.getInstance(main).loadAlarms(false).get(0).enabled);
    }
}
