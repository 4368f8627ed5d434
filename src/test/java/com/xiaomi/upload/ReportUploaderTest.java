package com.xiaomi.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.cache.CacheOperations;
import com.xiaomi.cache.OfflineMessageCache;
import com.xiaomi.push.ScheduledJobManager;
import com.xiaomi.stats.BaseRecord;
import com.xiaomi.stats.StatsConfig;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Xiaomi push stats: a reported event is queued in the offline cache and a flush job is scheduled. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    @Test
    public void reportedEventIsQueuedAndAFlushIsScheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StatsConfig config = StatsConfig.newBuilder().setSecure(true).setRealtime(false).build(context);
        CacheOperations counters = new CacheOperations() {
            public void addRecord(BaseRecord record) { }
            public void setEntryMap(HashMap<String, HashMap<String, BaseRecord>> entryMap) { }
            public void writeCache() { }
            public void sendCachedFiles() { }
        };
        ReportUploader.submitUpload(context, config, new OfflineMessageCache(context), counters);
        UploadManager manager = UploadManager.getInstance(context);
        ReportUploader.reportEvent(context, manager.newEvent(7, "opened"));
        ReportUploader.reportEvent(context, manager.newEvent(7, "closed"));

        for (int i = 0; i < 100 && UploadManager.getEventCount(manager) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, UploadManager.getEventCount(manager));
        assertTrue(ScheduledJobManager.getInstance(context).hasTask(new EventFlushTask(manager).getKey()));
    }
}
