/*
 * Holds two executors. The main executor posts each runnable to a Handler on the main Looper, so
 * the work runs on the UI thread. The background executor wraps the given Executor in a
 * SerialExecutor, so submitted tasks run one at a time in order.
 */
package app.task.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class ExecutorHolder implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(final Runnable runnable) {
            mainHandler.post(runnable);
        }
    };
    public final SerialExecutor backgroundExecutor;

    public ExecutorHolder(final Executor executor) {
        this.backgroundExecutor = new SerialExecutor (executor);
    }
}
