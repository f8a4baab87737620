/*
 * An empty interface implemented by ExecutorHolder, so a holder can be passed wherever this type
 * is expected.
 */
package app.task.executor;

public interface TaskExecutor {

}
