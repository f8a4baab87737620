package app.alarm.listeners;

import com.lorvirio.clock.mission.HistoryActivity;

public class ScrollToTopRunnable implements Runnable {
    public final HistoryActivity.LoadAlarmsTask historyHolder;

    public ScrollToTopRunnable(HistoryActivity.LoadAlarmsTask historyHolder) {
        this.historyHolder = historyHolder;
    }

    @Override
    public void run() {
        // Reaches the history list through the task's activity and smooth-scrolls to the first
        // row.
        this.historyHolder.historyActivity.alarmsList.smoothScrollToPosition(0);
    }
}
