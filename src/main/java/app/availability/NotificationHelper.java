/*
 * Static wrappers around platform APIs for TextView auto-sizing and font variations, Configuration
 * color mode, the notification channel used by ApiErrorHandler, and JobScheduler work items. The
 * two channel methods share one fixed channel id, so a channel created by one is found by the
 * other.
 */
package app.availability;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class NotificationHelper {

    /**
     * Sizes are in pixels; for example, 12, 48 and 2 let the text size step through 12, 14, up to
     * 48 px.
     */
    public static void setUniformAutoSizeText(TextView textView, int minSize, int maxSize, int stepSize) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepSize, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariation(TextView textView, String variationSettings) {
        textView.setFontVariationSettings(variationSettings);
    }

    /**
     * Each preset size is taken in pixels.
     */
    public static void setPresetAutoSizeText(TextView textView, int[] presetSizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    /**
     * Returns null until the channel has been created, which is how ApiErrorHandler decides to
     * create it.
     */
    public static NotificationChannel getNotificationChannel(NotificationManager mgr) {
        return mgr.getNotificationChannel(StringUnscrambler.unscramble("").intern());
    }

    /**
     * High importance lets the notification alert the user; the system keeps the importance a
     * channel was first created with.
     */
    public static NotificationChannel createNotificationChannel(String channelName) {
        return new NotificationChannel(StringUnscrambler.unscramble("").intern(), channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setChannelName(String newName, NotificationChannel channel) {
        channel.setName(newName);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getServiceBinder(android.app.job.JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    /**
     * Queues the work item under the given job, which the scheduler runs with that job's
     * constraints.
     */
    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo info, JobWorkItem workItem) {
        jobScheduler.enqueue(info, workItem);
    }
}
