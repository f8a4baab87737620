/*
 * Counts down a mission time limit for an AlarmActivity, showing the whole seconds left in its
 * progress text on each tick. When time runs out, it puts `from` back in that text, raises the
 * activity's muted count and starts the mission again.
 */
package app.alarm.listeners;

import android.os.CountDownTimer;

import com.lorvirio.clock.mission.AlarmActivity;

public class AlarmCountdownTimer extends CountDownTimer {
    public final AlarmActivity activity;
    public final int from;
    public final int to;

    public AlarmCountdownTimer(AlarmActivity activity, long timeLimit, long interval, int from, int to) {
        super(timeLimit, interval);
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is milliseconds left, and integer division truncates, so 4999 ms
        // shows 4.
        int sec = (int) (millisUntilFinished / 1000);
        activity.progressText.setText(String.valueOf(sec));
    }

    @Override
    public void onFinish() {
        // The display is reset to the starting value before startMission runs, so the next round
        // shows its full count.
        activity.progressText.setText(String.valueOf(from));
        activity.mutedCount++;
        AlarmActivity.startMission(activity);
    }
}
