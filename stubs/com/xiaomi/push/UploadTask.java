// Stand-in for the Xiaomi push SDK's upload runnable: sends the cache files of the queue it was given.
package com.xiaomi.push;

import android.content.Context;

import com.xiaomi.cache.CacheOperations;
import com.xiaomi.cache.MessageCacheStore;

public final class UploadTask implements Runnable {
    private Context context;
    private MessageCacheStore eventQueue;
    private CacheOperations counterQueue;

    public void setContext(Context context) { this.context = context; }
    public void setEventQueue(MessageCacheStore eventQueue) { this.eventQueue = eventQueue; }
    public void setCounterQueue(CacheOperations counterQueue) { this.counterQueue = counterQueue; }

    @Override
    public void run() {
        if (eventQueue != null) {
            eventQueue.processCacheFiles();
        }
        if (counterQueue != null) {
            counterQueue.sendCachedFiles();
        }
    }
}
