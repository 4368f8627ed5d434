// Stand-in for the China Telecom account SDK's task (missing from the app): work run by TaskRunner, with an optional
// timeout that TaskRunner posts when the task starts and the task removes when it completes.
package cn.com.chinatelecom.account.api.auth;

public abstract class Task implements Runnable {
    final long timeoutMs;
    Runnable timeoutTask;
    TaskRunner runner;
    private boolean completed;

    public Task() {
        this(0);
    }

    public Task(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }

    public void timeout() {
        timeoutTask = null;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void removeTimeoutTask() {
        if (runner != null && timeoutTask != null) {
            runner.handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}
