/*
 * Marks the shared flag on any touch of the alarm switch, so AlarmSwitchListener can tell a user's
 * toggle from a programmatic setChecked.
 */
package app.alarm.ui;

import android.view.MotionEvent;
import android.view.View;

public class SwitchTouchListener implements
        View.OnTouchListener {
    public final Boolean[] touched;

    public SwitchTouchListener(AlarmAdapter alarmAdapter, Boolean[] touched) {
        this.touched = touched;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        touched[0] = true;
        // Returning false lets the switch still handle the touch and toggle itself.
        return false;
    }
}
