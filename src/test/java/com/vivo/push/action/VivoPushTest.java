/*
 * Runs push-SDK commands through the path the service uses: a command fills its fields from an
 * Intent, PushTaskFactory builds its task with the test's callback, and running that task either
 * records a line in calls or changes process-wide state (PushTaskManager, PushSettings,
 * PushStateStore, SdkController) that the test reads back. One test instead broadcasts a command
 * Intent to the manifest receiver, and the last checks the opposite direction, a command sent out
 * as a started service. Effects that land on the main looper or another thread are polled with
 * await, and state kept across tests is compared relative to its value before the step.
 */
package com.vivo.push.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vivo.push.BaseCommand;
import com.vivo.push.PushTaskManager;
import com.vivo.push.command.PushIntentHelper;
import com.vivo.push.command2.PassThroughMessage;
import com.vivo.push.command2.RepealNotifyCommand;
import com.vivo.push.command2.StringListMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.PushSettings;
import com.vivo.push.util.PushStateStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ManifestDelivery;

/**
 * vivo push: each command the push service sends to the manifest's receiver is read from its Intent, handed to its
 * task by the task factory, and reaches the app's callback or the client's state. The extras' names are hidden
 * strings (all ""), so every field of a command is read from the one extra "".
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPushTest {
    /**
     * The application is handed to every task and used for each system service the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here while await reads it. The copy-on-write list keeps those reads from
     * racing the appends if the callback runs on another thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Records only the four events the tests assert on, each as a short string such as "del [news,
     * sports]", so a test can wait for that exact line.
     */
    private final PushMessageCallback callback = new PushMessageCallback() {
        public boolean onNotificationMessageArrived(Context c, UPSNotificationMessage m) { return true; }
        public boolean isAllowNet(Context c) { return false; }
        public void onTransmissionMessage(Context c, UnvarnishedMessage m) { calls.add("message " + m.getTragetContent()); }
        public void onNotificationMessageClicked(Context c, UPSNotificationMessage m) { calls.add("clicked"); }
        public void onSetTags(Context c, int code, List<String> tags, List<String> extra, String id) { calls.add("set " + tags); }
        public void onDelTags(Context c, int code, List<String> tags, List<String> extra, String id) { calls.add("del " + tags); }
    };

    /**
     * The order matters: readFromIntent must fill the command before its task is built, since the
     * task works from the command's fields. The task runs on the test thread; only work it posts
     * elsewhere needs await.
     */
    private void deliver(BaseCommand command, Intent intent) {
        command.readFromIntent(intent);
        PushTaskFactory.createTask(app, command, callback).run();
    }

    /**
     * Runs up to 200 rounds, each draining the main looper and then sleeping 10 ms, so a condition
     * gets about 2 s. If it turns true after the third round, the loop stops with i at 3; if it
     * never does, the final assert fails.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void tagsCommandUpdatesStoredTagsAndTellsTheApp() throws Exception {
        // The command number 8 is the value written as EXTRA_COMMAND in the last test. The tags
        // travel as a string list extra.
        deliver(new StringListMessage(8), new Intent().putStringArrayListExtra("", new ArrayList<>(Arrays.asList("news", "sports"))));
        // Both prefixes are hidden (""), so every tag falls into the first-checked group: deleted tags.
        assertTrue(PushTaskManager.getInstance().deletedTags.containsAll(Arrays.asList("news", "sports")));
        // The expected text is "del " plus the list's toString, which gives "[news, sports]".
        await(() -> calls.contains("del [news, sports]"));
    }

    @Test
    public void passThroughMessageReachesTheApp() throws Exception {
        // The JSON's tragetContent field is what the callback reports, giving "message hello".
        deliver(new PassThroughMessage(), new Intent().putExtra("", "{\"tragetContent\":\"hello\",\"targetType\":1}"));
        await(() -> calls.contains("message hello"));
    }

    @Test
    public void notificationDeliveredToTheManifestReceiverIsShown() throws Exception {
        // EXTRA_COMMAND 4 picks the notification command. The JSON carries the title that is later
        // read from the shown notification.
        Intent intent = new Intent().putExtra(BaseCommand.EXTRA_COMMAND, 4).putExtra("", "{\"title\":\"Hi\",\"content\":\"there\"}");
        ManifestDelivery.broadcast(OpenClientPushMessageReceiver.class.getName(), intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, so a duplicate post would also fail here.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("Hi", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void repealCommandCancelsTheShownNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder below names channel "c", so the channel is created before anything is posted
        // to it.
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        // Id 7 is the value the repeal command carries as notify_id. The builder requires a small
        // icon for notify to accept it.
        manager.notify(7, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.stat_notify_chat).build());
        // The repeal task runs synchronously inside deliver, so the count is checked right away
        // without await.
        deliver(new RepealNotifyCommand(), new Intent().putExtra("notify_id", 7L).putExtra("msg_id", 3L));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void configInitAndClientCommandsReachTheClientState() {
        deliver(new com.vivo.push.b.ConfigValueMessage(), new Intent().putExtra("", 30));
        // The setting is read back under the same key the command's extra uses, with 0 as the
        // default, so a missing write fails.
        assertEquals(30, PushSettings.getInstance().getInt("", 0));
        deliver(new com.vivo.push.b.PushInitCommand(), new Intent());
        assertTrue(PushStateStore.getInstance(app).initialized);
        // Start and end share the hidden extra name: 2 asks to switch the receiver off, which resets the SDK.
        int resets = com.vivo.push.sdk.SdkController.getInstance().resets;
        deliver(new com.vivo.push.b.ComponentStateMessage(), new Intent().putExtra("", 2));
        assertEquals(resets + 1, com.vivo.push.sdk.SdkController.getInstance().resets);
        // A register command while no push service is installed is answered with 1005.
        com.vivo.push.b.RegisterListCommand register = new com.vivo.push.b.RegisterListCommand(true, app.getPackageName(), null);
        register.b("request-1");
        // This command is built in code rather than read from an Intent, so deliver is bypassed
        // and its task is run directly with the same callback.
        PushTaskFactory.createTask(app, register, callback).run();
        // The map holds Integer values, so the expected 1005 is boxed to compare as objects.
        assertEquals(Integer.valueOf(1005), PushTaskManager.getInstance().requestResults.get("request-1"));
    }

    @Test
    public void commandIntentGoesToThePushServicePackage() {
        StringListMessage command = new StringListMessage(8);
        PushIntentHelper.sendCommandToService(app, "com.vivo.pushservice", command);
        // The shadow records started services instead of launching them. Null here means no Intent
        // was sent at all.
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals("com.vivo.pushservice", sent.getPackage());
        // A default of -1 makes a missing command extra fail instead of matching by accident.
        assertEquals(8, sent.getIntExtra(BaseCommand.EXTRA_COMMAND, -1));
        // Sending fills the command's package name with the sending app's own package.
        assertEquals(app.getPackageName(), command.getPackageName());
    }
}
