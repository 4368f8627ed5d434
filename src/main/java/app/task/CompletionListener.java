package app.task;

import api.tasks.TaskResultHolder;

/** Told when a task is complete. */
public interface CompletionListener {
    void onComplete(TaskResultHolder result);
}
