package com.meizu.cloud.pushsdk.platform.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Meizu platform tasks without a Flyme push service on the device: they act locally or ask the server through
 * PushRequestBuilder, and hand the status to the app. The server's URLs are hidden strings (""), so requests fail
 * locally and never leave the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cancelTaskRemovesTheNotificationById() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(7, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.stat_notify_chat).build());
        NotificationPushTask task = new NotificationPushTask(app, null, true);
        task.isSpecialCode(1);
        task.setTargetIds(7);
        assertTrue(task.execute());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aliasTaskReportsMissingParametersAndFailedRequests() throws Exception {
        // The tasks run on the SDK's executor: the parameter-error status carries a hidden code (""), which the
        // base task's failure check then fails to parse on that thread, after the status has gone to the app.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        SubAliasTask withoutPushId = new SubAliasTask(app, "app-1", "key-1", new PushRequestBuilder(app), executor);
        withoutPushId.setAlias("vip");
        withoutPushId.execute();
        SubAliasTask task = new SubAliasTask(app, "app-1", "key-1", "push-1", new PushRequestBuilder(app), executor);
        task.setAlias("vip");
        task.execute();
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        SubAliasStatus failed = (SubAliasStatus) sent.get(1).getSerializableExtra("status");
        assertEquals("push-1", failed.getPushId());
        assertEquals("0", failed.getCode());
    }
}
