// Stand-in for the vivo push SDK's notification-click delivery runnable: tells the app's callback.
package com.vivo.push.action;

import com.vivo.push.model.UPSNotificationMessage;

final class NotificationCallbackTask implements Runnable {
    private final SkipActionTask task;
    private final UPSNotificationMessage message;

    NotificationCallbackTask(SkipActionTask task, UPSNotificationMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.callback.onNotificationMessageClicked(SkipActionTask.getContext(task), message);
    }
}
