/*
 * onCreate parses the alarm from alarm_data and prepares only the resources its mission needs: the
 * stored image for 2, an accelerometer listener for 3, and the stored scan text and a scanner view
 * for 5. Unless this is a preview, startSound readies a looping player and starts the vibration,
 * and startMission then starts the sound and may mute it for a time. Every success path (the
 * dismiss button, a matching photo, enough shakes, enough correct answers or a matching scan)
 * calls missionDone, which runs stopAlarm and finishes; onDestroy runs stopAlarm again.
 */
package com.lorvirio.clock.mission;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import alarm.ads.AppHelper;
import alarm.ads.LevelGenerator;
import alarm.ads.Operator;
import alarm.ads.PartList;
import alarm.ads.Term;
import app.alarm.listeners.AlarmCountdownTimer;
import app.database.AlarmDatabase;
import app.image.compare.ComparisonHolder;
import app.image.compare.DifferenceHashComparison;
import app.model.Alarm;

import com.google.gson.Gson;
import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The ringing screen. It sounds the alarm and runs the alarm's mission (1 dismiss, 2 camera, 3
 * shake, 4 math, 5 scan); a finished mission stops the sound, writes the history row and switches
 * a one-time alarm off. A preview (is_preview) runs the mission silently and stores nothing.
 */
public class AlarmActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener,
        ZXingScannerView.ResultHandler {

    /**
     * Lowest DifferenceHashComparison score, in percent, at which a photo counts as the stored one.
     */
    public static final float MATCH_THRESHOLD = 80F;
    /**
     * Acceleration, in g, above which a movement counts as a shake.
     */
    public static final float SHAKE_THRESHOLD = 2.5F;
    /**
     * Shortest time between two counted shakes, in nanoseconds of sensor time.
     */
    public static final long SHAKE_GAP_NANOS = 500000000L;
    /**
     * onActivityResult accepts a camera reply only under this request code.
     */
    public static final int CAMERA_REQUEST = 1888;

    public Alarm alarm;
    public boolean isPreview;
    public TextView progressText;
    public int mutedCount;
    public AlarmCountdownTimer countdownTimer;
    public MediaPlayer player;
    public Vibrator vibrator;
    public SensorManager sensorManager;
    /**
     * The comparison algorithm is chosen only here; onActivityResult reaches it through
     * comparisonHolder.
     */
    public ComparisonHolder comparisonHolder = new ComparisonHolder(new DifferenceHashComparison());

    public TextView missionText, questionText;
    public ImageView storedImageView;
    public EditText answerInput;
    public Button answerButton, photoButton, dismissButton;
    public FrameLayout scannerContainer;
    public ZXingScannerView scannerView;

    /**
     * Stays null when the stored image row has no bytes.
     */
    public Bitmap storedImage;
    /**
     * Stays null when no scans row has scanId; no scanned text equals null, so such a scan never
     * passes.
     */
    public String storedScan;
    public int shakes;
    /**
     * Sensor timestamp of the last counted shake; it is read only once shakes is above 0.
     */
    public long lastShakeTime;
    public int solvedProblems;
    public PartList problem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the screen appear over the lock screen, turn the display on and keep it
        // on while the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        alarm = new Gson().fromJson(getIntent().getStringExtra("alarm_data"), Alarm.class);
        isPreview = getIntent().getBooleanExtra("is_preview", false);

        progressText = findViewById(R.id.tv_progress);
        missionText = findViewById(R.id.tv_mission);
        questionText = findViewById(R.id.tv_question);
        storedImageView = findViewById(R.id.iv_stored);
        answerInput = findViewById(R.id.et_answer);
        answerButton = findViewById(R.id.btn_answer);
        photoButton = findViewById(R.id.btn_photo);
        dismissButton = findViewById(R.id.btn_dismiss);
        scannerContainer = findViewById(R.id.fl_scanner);
        answerButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date()));
        ((TextView) findViewById(R.id.tv_label)).setText(alarm.label);

        AlarmDatabase db = AlarmDatabase.getInstance(this);
        // Missions 1 and 4 need nothing loaded here.
        if (alarm.missionType == 2) {
            // Requires loadImage to return an object for imageId; only its imageData may be null.
            byte[] imageData = db.loadImage(alarm.imageId).imageData;
            storedImage = imageData == null ? null : BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            storedImageView.setImageBitmap(storedImage);
        } else if (alarm.missionType == 3) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // The listener stays registered until stopAlarm unregisters it, so shakes are counted
            // only until the alarm stops.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        } else if (alarm.missionType == 5) {
            // try-with-resources closes the cursor on every path, including when no row matches.
            try (Cursor cursor = db.getReadableDatabase().query("scans", null, "_id=?",
                    new String[]{Long.toString(alarm.scanId)}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    storedScan = cursor.getString(cursor.getColumnIndex("scan_data"));
                }
            }
            // The scanner's camera starts only in onResume and stops in onPause.
            scannerView = new ZXingScannerView(this);
            scannerContainer.addView(scannerView);
        }

        // A preview leaves player and vibrator null, so setSound and stopAlarm skip them.
        if (!isPreview) {
            startSound();
        }
        startMission(this);
    }

    /**
     * Starts the mission from its beginning with the sound back on. While muting is allowed (the
     * mute setting is on and fewer than max_mute mutes have run, 0 meaning no limit), the sound is
     * muted for the mission time limit, which AlarmCountdownTimer counts down on progressText.
     */
    public static void startMission(AlarmActivity activity) {
        activity.setSound(true);
        int maxMute = AppHelper.getIntPref(activity, "max_mute", 3);
        // Example: with max_mute 3, a mutedCount of 2 still mutes, and a mutedCount of 3 keeps the
        // sound on.
        if (AppHelper.getBoolPref(activity, "mute_during_mission", false)
                && (maxMute == 0 || activity.mutedCount < maxMute)) {
            activity.setSound(false);
            int timeLimit = AppHelper.getIntPref(activity, "mission_time_limit", 30);
            activity.progressText.setText(String.valueOf(timeLimit));
            // The limit is turned into milliseconds with long arithmetic and counted in 1000 ms
            // ticks; the default 30 becomes 30000.
            activity.countdownTimer = new AlarmCountdownTimer(activity, timeLimit * 1000L, 1000, timeLimit, 0);
            activity.countdownTimer.start();
        }
        activity.showMission();
    }

    /**
     * Resets the mission's progress and shows the views it uses.
     */
    public void showMission() {
        int type = alarm.missionType;
        dismissButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        photoButton.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        storedImageView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        questionText.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        answerInput.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        answerButton.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        scannerContainer.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        // lastShakeTime is not reset, but the gap test ignores it while shakes is 0.
        shakes = 0;
        solvedProblems = 0;
        if (type == 2) {
            missionText.setText("Take a picture of this");
        } else if (type == 3) {
            // The shake target shown here and checked in onSensorChanged is alarm.mathType.
            missionText.setText("Shake the phone 0 / " + alarm.mathType);
        } else if (type == 4) {
            nextProblem();
        } else if (type == 5) {
            missionText.setText("Scan your code");
        } else {
            missionText.setText("");
        }
    }

    /**
     * Makes a problem of level alarm.mathCount and shows progress against alarm.shakeCount
     * problems; after one of three is solved it reads Problem 2 / 3.
     */
    public void nextProblem() {
        problem = new LevelGenerator().createLevel(alarm.mathCount);
        questionText.setText(problem.toString() + "=?");
        answerInput.setText("");
        missionText.setText("Problem " + (solvedProblems + 1) + " / " + alarm.shakeCount);
    }

    /**
     * The value of a problem, multiplication binding before addition: "3 * 4 + 5" is 17.
     */
    public static int solve(PartList problem) {
        int sum = 0;
        int product = 1;
        // Each term's operator is the one after it: any operator but MULTIPLIER closes the running
        // product and adds it to the sum. Trace of 3 * 4 + 5: the product is 3, then 12, which is
        // added on the +, then 5 is added, giving 17. A last term marked MULTIPLIER would leave
        // its product out of the sum.
        for (Term term : problem.parts) {
            product *= term.count;
            if (term.operator != Operator.MULTIPLIER) {
                sum += product;
                product = 1;
            }
        }
        return sum;
    }

    @Override
    public void onClick(View view) {
        if (view == dismissButton) {
            missionDone();
        } else if (view == photoButton) {
            // Without an output URI the camera returns a small Bitmap in the data extra, which
            // onActivityResult compares.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else if (view == answerButton) {
            String answer = answerInput.getText().toString().trim();
            // An empty answer counts as wrong without being parsed; a wrong answer clears the
            // field but keeps solvedProblems.
            if (!answer.isEmpty() && Long.parseLong(answer) == solve(problem)) {
                solvedProblems++;
                if (solvedProblems >= alarm.shakeCount) {
                    missionDone();
                } else {
                    nextProblem();
                }
            } else {
                answerInput.setText("");
                AppHelper.showCustomToast(this, "Wrong answer, try again");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a reply without extras leaves the mission open for another try.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Example: a score of 85 passes and 79.9 fails against the threshold of 80.
            if (comparisonHolder.comparison.compare(storedImage, photo) >= MATCH_THRESHOLD) {
                missionDone();
            } else {
                AppHelper.showCustomToast(this, "The picture does not match, try again");
            }
        }
    }

    /**
     * Counts one shake when the acceleration, in g, passes SHAKE_THRESHOLD at least SHAKE_GAP_NANOS
     * after the last counted one; the mission is done at the alarm's shake count.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by GRAVITY_EARTH puts each axis in g, so a phone at rest totals about 1 g, well
        // under the 2.5 threshold.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        // The first shake needs no gap; after that, a 3 g peak 0.3 s after the last counted shake
        // is dropped, since 300000000 ns is under the 500000000 ns gap.
        if (alarm.missionType != 3 || gForce <= SHAKE_THRESHOLD
                || (shakes > 0 && event.timestamp - lastShakeTime < SHAKE_GAP_NANOS)) {
            return;
        }
        lastShakeTime = event.timestamp;
        shakes++;
        missionText.setText("Shake the phone " + shakes + " / " + alarm.mathType);
        if (shakes >= alarm.mathType) {
            missionDone();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void handleResult(Result result) {
        // Only the scanned text is trimmed; the comparison is exact and case-sensitive.
        if (result.getText().trim().equals(storedScan)) {
            missionDone();
        } else {
            AppHelper.showCustomToast(this, "This code does not match, try again");
            // The scanner stops delivering after each result, so the preview is resumed to allow
            // another scan.
            scannerView.resumeCameraPreview(this);
        }
    }

    /**
     * At ring time the sound and vibration stop, the history row is written and a one-time alarm
     * (no day set) is switched off; then the screen closes.
     */
    public void missionDone() {
        stopAlarm();
        if (!isPreview) {
            AlarmDatabase db = AlarmDatabase.getInstance(this);
            // The history row gets the time of dismissal, not the alarm's set time.
            db.addHistory(alarm, System.currentTimeMillis());
            if (!alarm.repeats()) {
                alarm.enabled = false;
                db.updateAlarm(alarm);
            }
        }
        finish();
    }

    public void startSound() {
        try {
            player = new MediaPlayer();
            // USAGE_ALARM plays through the alarm stream, so the alarm volume applies.
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // The player is only prepared here; startMission's setSound(true) starts it, so
            // startSound must run first.
            player.setLooping(true);
            player.prepare();
        } catch (Exception e) {
            // No playable alarm sound; the vibration still runs.
            player = null;
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // No delay, 800 ms on, 800 ms off; repeat index 0 loops the pattern until cancel.
        vibrator.vibrate(new long[]{0, 800, 800}, 0);
    }

    public void setSound(boolean on) {
        if (player == null) {
            return;
        }
        // The isPlaying checks mean repeated calls neither restart the sound nor pause it twice.
        if (on && !player.isPlaying()) {
            player.start();
        } else if (!on && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopAlarm() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (player != null) {
            // Nulling the player after release lets a second stopAlarm, such as from onDestroy
            // after missionDone, skip it.
            player.stop();
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scannerView != null) {
            // The handler is set again on every resume before the camera starts, as onPause
            // released the camera.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }

    /**
     * Back leaves only a preview; a ringing alarm stops through its mission.
     */
    @Override
    public void onBackPressed() {
        if (isPreview) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the sound, the vibration and the sensor even when the screen closes without
        // missionDone.
        stopAlarm();
        super.onDestroy();
    }
}
