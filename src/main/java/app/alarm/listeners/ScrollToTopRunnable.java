/*
 * Smoothly scrolls the history screen's alarm list back to its first item, reaching that screen
 * through the load task's historyActivity field.
 */
package app.alarm.listeners;

import com.lorvirio.clock.mission.HistoryActivity;

public class ScrollToTopRunnable implements Runnable {
    public final HistoryActivity.LoadAlarmsTask task;

    public ScrollToTopRunnable(HistoryActivity.LoadAlarmsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.historyActivity.alarmsList.smoothScrollToPosition(0);
    }
}
