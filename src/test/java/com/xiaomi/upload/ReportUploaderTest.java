/*
 * Sets up the stats uploader with a secure, realtime config and two caches, then reports two
 * events and two counters. Reporting works asynchronously, so each check polls up to 100 times at
 * 10 ms for the manager's counts and for the scheduled flush job.
 */
package com.xiaomi.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.cache.CacheStore;
import com.xiaomi.cache.OfflineMessageCache;
import com.xiaomi.push.ScheduledJobManager;
import com.xiaomi.stats.CounterRecord;
import com.xiaomi.stats.StatsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Xiaomi push stats: reported events are queued with a flush job scheduled; counters of one event are merged. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    @Test
    public void reportsAreQueuedForUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The config is built against the context before submitUpload receives it along with both
        // caches.
        StatsConfig config = StatsConfig.newBuilder().setSecure(true).setRealtime(true).build(context);
        ReportUploader.submitUpload(context, config, new OfflineMessageCache(context), new CacheStore(context));
        UploadManager manager = UploadManager.getInstance(context);
        ReportUploader.reportEvent(context, manager.newEvent(7, "opened"));
        ReportUploader.reportEvent(context, manager.newEvent(7, "closed"));

        ScheduledJobManager jobs = ScheduledJobManager.getInstance(context);
        // The key comes from a new EventFlushTask over the same manager. Finding that key among
        // the scheduled jobs means the manager's flush was scheduled.
        String flushKey = new EventFlushTask(manager).getKey();
        for (int i = 0; i < 100 && (UploadManager.getEventCount(manager) < 2 || !jobs.hasTask(flushKey)); i++) {
            Thread.sleep(10);
        }
        assertEquals(2, UploadManager.getEventCount(manager));
        assertTrue(jobs.hasTask(flushKey));

        // Counters of one event are merged: their counts add up.
        ReportUploader.reportCounter(context, counter(2));
        ReportUploader.reportCounter(context, counter(3));
        for (int i = 0; i < 100 && UploadManager.getCounterCount(manager) < 5; i++) {
            Thread.sleep(10);
        }
        assertEquals(5, UploadManager.getCounterCount(manager));
    }

    private static CounterRecord counter(long count) {
        CounterRecord record = new CounterRecord();
        record.eventType = 3;
        record.eventName = "sent";
        record.startTime = count;
        return record;
    }
}
