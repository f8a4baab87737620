/*
 * Robolectric tests of what happens when an alarm goes off: AlarmReceiver scheduling and its
 * broadcast, and AlarmActivity's sound, vibration, missions, history and mute countdown. Before
 * each test a new process is started, the default alarm ringtone is given one hour of media so the
 * player can play it, and an accelerometer is registered. store writes an alarm straight to the
 * database. ring schedules that alarm, takes the saved intent of the first PendingIntent scheduled
 * for its id, passes it to onReceive, and builds the AlarmActivity the receiver started, if any.
 * Tests then act on that screen and read the history and alarm lists back from the database.
 */
package com.lorvirio.clock.mission;

import static com.lorvirio.clock.mission.AppRun.app;
import static com.lorvirio.clock.mission.AppRun.idle;
import static com.lorvirio.clock.mission.AppRun.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;

import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {

    /**
     * Taken after the new process starts, so it belongs to that process's app.
     */
    AlarmDatabase db;

    @Before
    public void deviceWithAnAlarmSoundAndAnAccelerometer() {
        AppRun.newProcess();
        db = AlarmDatabase.getInstance(app());
        // MediaInfo gives the ringtone a duration of 3600000 ms and no preparation delay, so
        // playback is still running while a test checks it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Stores an alarm at the given offset from now, rounded to its minute, with the given days
     * (keys 1 to 7) and mission.
     */
    private Alarm store(long offsetMillis, int missionType, int[] days) {
        // Rounds to the nearest minute, not down: now 10:00:40 with offset 0 gives 10:01:00, and
        // 10:00:20 gives 10:00:00, so an offset of 0 lands within 30 seconds of now.
        long time = Math.round((System.currentTimeMillis() + offsetMillis) / 60000.0) * 60000;
        Alarm alarm = new Alarm(-1, time, "Wake", missionType, 0, 0, 0, 0, 0);
        // Every day is cleared first so only the listed keys are set; an empty array leaves none,
        // which the dismiss test treats as a one-time alarm.
        for (int day = 1; day <= 7; day++) {
            alarm.setDay(day, false);
        }
        for (int day : days) {
            alarm.setDay(day, true);
        }
        long id = db.addAlarm(alarm);
        // Reloads the row by the id addAlarm returned, so the caller gets the alarm as stored, id
        // included.
        return db.loadAlarms(false).stream().filter(a -> a.id == id).findFirst().get();
    }

    /**
     * Schedules the alarm and delivers its broadcast as AlarmManager would; returns the ringing
     * screen that the receiver started, or null.
     */
    private ActivityController<AlarmActivity> ring(Alarm alarm) {
        AlarmReceiver.scheduleAlarm(app(), alarm);
        // Takes the first entry scheduled for this id and reads the intent saved in its
        // PendingIntent, which is what AlarmManager would deliver.
        Intent broadcast = shadowOf(AppRun.scheduledFor(alarm.id).get(0).operation).getSavedIntent();
        new AlarmReceiver().onReceive(app(), broadcast);
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        // The default is true, so a started intent without the extra also fails.
        assertFalse(started.getBooleanExtra("is_preview", true));
        return Robolectric.buildActivity(AlarmActivity.class, started).setup();
    }

    private static Vibrator vibrator() {
        return (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Builds an 8 by 8 grayscale bitmap where each array gives the gray values of one row for x 0
     * to 7; rows past the last array repeat it, so rows(down, mid, up) gives down, mid, then up
     * for rows 2 to 7.
     */
    private static Bitmap rows(int[]... rows) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int gray = rows[Math.min(y, rows.length - 1)][x];
                bitmap.setPixel(x, y, Color.rgb(gray, gray, gray));
            }
        }
        return bitmap;
    }

    /**
     * Taps the photo button and answers the capture request it started with the picture in the
     * data extra.
     */
    private static void photo(AlarmActivity screen, Bitmap picture) {
        screen.photoButton.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void receiverStartsTheRingingScreenOnlyWithinItsWindow() {
        // An alarm due now rings; one an hour ahead rings nothing even with every day set; a
        // one-time alarm an hour behind rings nothing and is switched off.
        assertTrue(ring(store(0, 1, new int[0])) != null);
        assertNull(ring(store(3600000, 1, new int[]{1, 2, 3, 4, 5, 6, 7})));
        Alarm missed = store(-3600000, 1, new int[0]);
        assertNull(ring(missed));
        assertFalse(db.loadAlarms(false).stream().filter(a -> a.id == missed.id).findFirst().get().enabled);
    }

    @Test
    public void dismissStopsTheSoundWritesHistoryAndSwitchesAOneTimeAlarmOff() {
        ActivityController<AlarmActivity> controller = ring(store(0, 1, new int[0]));
        AlarmActivity screen = controller.get();
        assertTrue(screen.player.isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // Taken before the click, so the history entry's time must be at or after it.
        long before = System.currentTimeMillis();
        screen.dismissButton.performClick();

        assertTrue(screen.isFinishing());
        assertNull(screen.player);
        assertFalse(shadowOf(vibrator()).isVibrating());
        List<Alarm> history = db.loadAlarms(true);
        assertEquals(1, history.size());
        assertTrue(history.get(0).done && history.get(0).time >= before);
        assertEquals("Wake", history.get(0).label);
        assertFalse(db.loadAlarms(false).get(0).enabled);
    }

    @Test
    public void mathMissionKeepsAWronglyAnsweredProblemAndEndsAfterTheCount() {
        // Count 2 goes in shakeCount and level 2 in mathCount, as the setup screen stores them;
        // every day is set, so the alarm repeats.
        Alarm alarm = store(0, 4, new int[]{1, 2, 3, 4, 5, 6, 7});
        alarm.shakeCount = 2;
        alarm.mathCount = 2;
        db.updateAlarm(alarm);
        AlarmActivity screen = ring(alarm).get();
        for (int solved = 0; solved < 2; solved++) {
            String question = screen.questionText.getText().toString();
            Matcher terms = Pattern.compile("(\\d+) \\* (\\d+) \\+ (\\d+)=\\?").matcher(question);
            assertTrue(question, terms.matches());
            int answer = Integer.parseInt(terms.group(1)) * Integer.parseInt(terms.group(2)) + Integer.parseInt(terms.group(3));
            // One more than the answer is wrong: a toast appears and the same question stays, and
            // only the right answer moves on.
            screen.answerInput.setText(String.valueOf(answer + 1));
            screen.answerButton.performClick();
            assertEquals("Wrong answer, try again", lastToast());
            assertEquals(question, screen.questionText.getText().toString());
            screen.answerInput.setText(String.valueOf(answer));
            screen.answerButton.performClick();
        }
        assertTrue(screen.isFinishing());
        assertEquals(1, db.loadAlarms(true).size());
        // After two solved problems the screen closes, one history entry exists and the repeating
        // alarm stays enabled.
        assertTrue(db.loadAlarms(false).get(0).enabled);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraMissionPassesOnlyFromTheMatchThreshold() {
        int[] up = {0, 32, 64, 96, 128, 160, 192, 224};
        int[] down = {224, 192, 160, 128, 96, 64, 32, 0};
        Alarm alarm = store(0, 2, new int[0]);
        // The up gradient is saved as the reference image, and its id is linked to the alarm
        // before it rings.
        alarm.imageId = db.saveCameraImage(rows(up));
        db.updateAlarm(alarm);
        AlarmActivity screen = ring(alarm).get();

        // 12 of 56 hash bits differ: 78.6 %, below the threshold.
        photo(screen, rows(down, new int[]{224, 192, 160, 128, 96, 64, 96, 128}, up));
        assertEquals("The picture does not match, try again", lastToast());
        assertFalse(screen.isFinishing());
        // 11 of 56 differ: 80.4 %.
        photo(screen, rows(down, new int[]{32, 0, 64, 32, 96, 64, 128, 96}, up));
        assertTrue(screen.isFinishing());
        assertEquals(1, db.loadAlarms(true).size());
    }

    @Test
    public void shakeMissionCountsStrongShakesApartUpToItsCount() {
        Alarm alarm = store(0, 3, new int[0]);
        // For the shake mission the required count is stored in mathType, here 2 shakes.
        alarm.mathType = 2;
        db.updateAlarm(alarm);
        AlarmActivity screen = ring(alarm).get();
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).hasListener(screen));
        float[] still = {0, 0, SensorManager.GRAVITY_EARTH};
        float[] shake = {3 * SensorManager.GRAVITY_EARTH, 0, 0};
        // Timestamps are in nanoseconds: 0, 100, 200 and 600 ms.
        long[] times = {0, 100000000L, 200000000L, 600000000L};
        // Shakes are 3 g along x after a still reading; the two 100 ms apart count once, as
        // checked at i 2, and the one at 600 ms makes the second and ends the mission.
        float[][] values = {still, shake, shake, shake};
        for (int i = 0; i < times.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                            .setValues(values[i]).setTimestamp(times[i]).build());
            if (i == 2) {
                assertEquals(1, screen.shakes);
                assertEquals("Shake the phone 1 / 2", screen.missionText.getText().toString());
            }
        }
        assertTrue(screen.isFinishing());
        // The finished screen no longer listens to the sensor.
        assertFalse(shadowOf(sensors).hasListener(screen));
    }

    @Test
    public void scannerMissionPassesOnTheStoredCodeOnly() {
        Alarm alarm = store(0, 5, new int[0]);
        // CODE-42 is the stored scan data; CODE-41 is refused with a toast and CODE-42 closes the
        // screen.
        alarm.scanId = db.saveScan("CODE-42", "Kitchen");
        db.updateAlarm(alarm);
        AlarmActivity screen = ring(alarm).get();
        screen.handleResult(new Result("CODE-41", null, null, BarcodeFormat.QR_CODE));
        assertEquals("This code does not match, try again", lastToast());
        assertFalse(screen.isFinishing());
        screen.handleResult(new Result("CODE-42", null, null, BarcodeFormat.QR_CODE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewRunsTheMissionSilentlyAndStoresNothing() {
        Alarm alarm = store(0, 1, new int[0]);
        // Built the way a setup screen's preview starts the ringing screen, with the alarm as Gson
        // JSON.
        Intent preview = new Intent(app(), AlarmActivity.class).putExtra("is_preview", true)
                .putExtra("alarm_data", new Gson().toJson(alarm));
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, preview).setup().get();
        // A preview has no player and no vibration, and dismissing it writes no history and leaves
        // the alarm enabled.
        assertNull(screen.player);
        assertFalse(shadowOf(vibrator()).isVibrating());
        screen.dismissButton.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(db.loadAlarms(true).isEmpty());
        assertTrue(db.loadAlarms(false).get(0).enabled);
    }

    @Test
    public void muteCountsDownTheTimeLimitUpToTheMaxMuteCount() {
        // Muting is on with a 10 second limit and at most 2 mutes, so the sound starts silent.
        AppHelper.putBoolPref(app(), "mute_during_mission", true);
        AppHelper.putIntPref(app(), "mission_time_limit", 10);
        AppHelper.putIntPref(app(), "max_mute", 2);
        AlarmActivity screen = ring(store(0, 1, new int[0])).get();
        assertFalse(screen.player.isPlaying());
        // After 3.5 of the 10 seconds the progress text reads 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("6", screen.progressText.getText().toString());
        // At 10.5 seconds the limit has run out once: mutedCount is 1 and the sound is still muted
        // for another round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(1, screen.mutedCount);
        assertFalse(screen.player.isPlaying());
        // The second round ends with mutedCount 2, the maximum, so the sound plays and later
        // rounds add no more mutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, screen.mutedCount);
        assertTrue(screen.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, screen.mutedCount);

        // 0 is no limit; with muting off the sound is never muted.
        AppHelper.putIntPref(app(), "max_mute", 0);
        screen.mutedCount = 7;
        // With max_mute 0 a count of 7 still mutes the sound.
        AlarmActivity.startMission(screen);
        assertFalse(screen.player.isPlaying());
        AppHelper.putBoolPref(app(), "mute_during_mission", false);
        // The running countdown is cancelled before startMission runs again with muting off, which
        // leaves the sound playing.
        screen.countdownTimer.cancel();
        AlarmActivity.startMission(screen);
        assertTrue(screen.player.isPlaying());
        idle();
    }
}
