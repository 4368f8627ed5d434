/*
 * Feeds hand-built Intents to the push handlers in three ways: through MessageRouter, through the
 * manifest receiver via ManifestDelivery, or straight into one handler's handle method. It then
 * checks what comes out. The shared HandlerCallback appends one line per app-facing event to
 * calls, and clicked collects the messages given to the click consumer, so each test can assert
 * the exact sequence. Stored results are read back through PushPreferences and NotificationHelper,
 * and reported events through the static MessageReporter.events list.
 */
package com.meizu.cloud.pushsdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.a.e.SubAliasStatusHandler;
import com.meizu.cloud.pushsdk.handler.click.ReportHandler;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.handler.status.RegisterStatusHandler;
import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.notification.archive.NotificationHelper;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.util.MessageReporter;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ManifestDelivery;

/**
 * Meizu push: the push service's Intents reach the first commit's handlers through the manifest's receiver and the
 * SDK's router, and end at the app callback and the stored state. Actions, method names and extras' names are hidden strings (all ""), so the
 * Intents use "" for them, and the first handler (by type flag) that matches takes the Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MeizuPushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * calls and clicked start empty in every test, because JUnit creates a new instance for each
     * test method.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<MessageV3> clicked = new ArrayList<>();

    /**
     * Each callback renders its event as a short string so a whole list can be compared at once.
     * The switch entry records the notification flag first, then the through flag.
     */
    private final HandlerCallback callback = new HandlerCallback() {
        @Override public void onNotificationClicked(Context c, MzPushMessage m) { calls.add("clicked " + m.getTitle()); }
        @Override public void onRegisterStatus(Context c, RegisterStatus s) { calls.add("status " + s.getPushId()); }
        @Override public void onSubAliasStatus(Context c, SubAliasStatus s) { calls.add("alias " + s.getAlias()); }
        @Override public void onNotificationArrived(Context c, MzPushMessage m) { calls.add("arrived " + m.getTitle()); }
        @Override public void onSwitchStatus(Context c, com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus s) {
            calls.add("switch " + s.isSwitchNotificationMessage() + " " + s.isSwitchThroughMessage());
        }
    };

    /**
     * Every handler-bound Intent starts from action "" with the method extra set to "". Tests then
     * add their payload under extra name "".
     */
    private static Intent pushIntent() {
        return new Intent("").putExtra(BaseHandler.EXTRA_METHOD, "");
    }

    @Test
    public void notificationClickReachesTheAppCallback() {
        MPushMessage push = new MPushMessage();
        push.title = "Hello";
        push.taskId = "t1";
        MessageRouter router = new MessageRouter(context, callback, clicked::add);

        // processMessage returns true once a handler takes the Intent. Here the click path also
        // passes the converted message to clicked with title "Hello".
        assertTrue(router.processMessage(pushIntent().putExtra("", push)));
        assertEquals("Hello", clicked.get(0).getTitle());
        assertEquals("[clicked Hello]", calls.toString());
        // Both a shown and a clicked event are reported, each ending in the task id t1.
        assertTrue(MessageReporter.events.contains("shown null t1"));
        assertTrue(MessageReporter.events.contains("clicked null t1"));
        // An Intent with action "other" matches no handler, so processMessage returns false.
        assertFalse(router.processMessage(new Intent("other")));
    }

    @Test
    public void pushIdDeliveredToTheManifestReceiverIsStored() throws Exception {
        // The pass-through handler sees the receive action (hidden, "") first; the push id handler takes it.
        ManifestDelivery.broadcast(MzPushMessageReceiver.class.getName(), new Intent("").putExtra("", "push-42"));
        // The id is stored in PushPreferences under the app's own package name.
        assertEquals("push-42", PushPreferences.getPushId(context, context.getPackageName()));
    }

    @Test
    public void registerStatusStoresPushIdAndExpiry() {
        String status = "{\"code\":\"200\",\"value\":{\"pushId\":\"p1\",\"expireTime\":3600}}";
        // now is taken in seconds before handling, the same unit as the stored expiry.
        long now = System.currentTimeMillis() / 1000L;
        assertTrue(new RegisterStatusHandler(context, callback).handle(pushIntent().putExtra("", status), clicked::add));
        assertEquals("[status p1]", calls.toString());
        assertEquals("p1", PushPreferences.getPushId(context, context.getPackageName()));
        int expiry = PushPreferences.getPushIdExpireTime(context, context.getPackageName());
        // Worked example: at now = N seconds, expireTime 3600 should store N + 3600. One extra
        // second is allowed in case the clock ticks between the two reads.
        assertTrue(expiry >= now + 3600 && expiry <= now + 3601);
    }

    @Test
    public void aliasResultStoresTheAlias() {
        // The success code it compares against is a hidden string (""), so a result with code "" stores the alias.
        String status = "{\"code\":\"\",\"value\":{\"alias\":\"vip\"}}";
        // handle returns true when this handler takes the Intent, and the JSON status text is
        // passed in extra "".
        assertTrue(new SubAliasStatusHandler(context, callback).handle(pushIntent().putExtra("", status), clicked::add));
        assertEquals("[alias vip]", calls.toString());
        assertEquals("vip", PushPreferences.getAlias(context, context.getPackageName()));
    }

    @Test
    public void reportEventKeepsTheMessageCount() {
        // Count and priority share the hidden extra name, so a count of 1 is also reported with priority 1.
        assertTrue(new ReportHandler(context, callback).handle(pushIntent().putExtra("", 1), clicked::add));
        // With one extra "" of value 1, the stored message count reads back as 1.
        assertEquals(1, NotificationHelper.getMessageCount(context, null));
        // The reporter entry starts with the value 1, followed by two nulls.
        assertTrue(MessageReporter.events.contains("1 null null"));
    }

    @Test
    public void arrivedNotificationAndSwitchResultReachTheApp() {
        String message = "{\"title\":\"Hi\",\"taskId\":\"t2\"}";
        // The arrived handler parses title and taskId from the JSON text and reports the title
        // through onNotificationArrived.
        assertTrue(new com.meizu.cloud.pushsdk.handler.a.d.NotificationArrivedHandler(context, callback).handle(pushIntent().putExtra("", message), clicked::add));
        // The code the switch result is compared with is hidden (""), so a result with code "" stores the switches.
        String status = "{\"code\":\"\",\"value\":{\"switchNotificationMessage\":false,\"switchThroughMessage\":true}}";
        // The package extra "pkg" decides which package the switch flags are stored under, so they
        // are read back with "pkg", not the app's package.
        Intent intent = pushIntent().putExtra("", status).putExtra(BaseHandler.EXTRA_PACKAGE, "pkg");
        assertTrue(new com.meizu.cloud.pushsdk.handler.status.SwitchStatusHandler(context, callback).handle(intent, clicked::add));
        // The list order shows the arrived callback fired before the switch callback.
        assertEquals("[arrived Hi, switch false true]", calls.toString());
        assertFalse(PushPreferences.isNotificationMessageSwitchOn(context, "pkg"));
        assertTrue(PushPreferences.isThroughMessageSwitchOn(context, "pkg"));
    }

    @Test
    public void aStatusIntentWithoutItsStatusIsNotTaken() {
        // Each of these handlers takes a status result, and the bare Intent from pushIntent()
        // carries no status extra.
        BaseHandler[] handlers = {new RegisterStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.e.UnRegisterStatusHandler(context, callback),
                new SubAliasStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.status.SwitchStatusHandler(context, callback)};
        for (BaseHandler handler : handlers) {
            // Each handler must refuse the Intent, and none may reach the app callback, which the
            // empty calls list confirms.
            assertFalse(handler.handle(pushIntent(), clicked::add));
        }
        assertTrue(calls.isEmpty());
    }
}
