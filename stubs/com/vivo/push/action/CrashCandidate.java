// Stand-in for the vivo push SDK's pass-through delivery runnable: gives the message to the app's callback.
package com.vivo.push.action;

import com.vivo.push.model.UnvarnishedMessage;

final class CrashCandidate implements Runnable {
    private final UnvarnishedTask task;
    private final UnvarnishedMessage message;

    CrashCandidate(UnvarnishedTask task, UnvarnishedMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.callback.onTransmissionMessage(task.context, message);
    }
}
