// Stand-in for the Xiaomi push SDK's small runnable (AgentManager): flushes the queued events.
package com.xiaomi.upload;

final class AgentManager implements Runnable {
    private final EventFlushTask task;

    AgentManager(EventFlushTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UploadManager.flushEvents(task.manager);
    }
}
