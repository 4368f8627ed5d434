// Stand-in for the China Telecom account SDK's task runner (missing from the app): runs a task on its own thread and,
// when it has a timeout, calls its timeout() after that time on the main thread.
package cn.com.chinatelecom.account.api.auth;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {
    final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(final Task task) {
        task.runner = this;
        if (task.timeoutMs > 0) {
            task.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    task.timeout();
                }
            };
            handler.postDelayed(task.timeoutTask, task.timeoutMs);
        }
        new Thread(task).start();
    }
}
