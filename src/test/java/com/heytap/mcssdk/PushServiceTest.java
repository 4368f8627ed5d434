/*
 * Checks two paths of the push SDK under Robolectric. In the first, an Intent is started as the
 * data-message service through ManifestDelivery, and the test waits for the parsed DataMessage to
 * appear in that service's static lastMessage. In the second, two ChannelMode commands go straight
 * into CommandResultHandler. A callback set on the PushService singleton collects their results
 * and counts them down on a latch, since they may arrive on another thread.
 */
package com.heytap.mcssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.heytap.mcssdk.handler.CommandResultHandler;
import com.heytap.mcssdk.mode.ChannelMode;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ManifestDelivery;

/**
 * OPPO/heytap push: a push Intent delivered to the manifest's message service is parsed and handed to the app; a
 * register result stores the register id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void dataMessageIntentReachesTheAppCallback() throws Exception {
        // The extras' names are hidden strings (all ""), so one extra carries the type and every field.
        DataMessageCallbackService.lastMessage = null;
        // The service is named by its class name, so delivery goes through what the manifest maps
        // to it. Clearing lastMessage first stops a message left by another test from ending the
        // wait early.
        ManifestDelivery.startService(DataMessageCallbackService.class.getName(), new Intent().putExtra("", "4103"));
        // Polls for up to about five seconds (500 polls of 10 ms).
        for (int i = 0; i < 500 && DataMessageCallbackService.lastMessage == null; i++) {
            Thread.sleep(10);
        }
        DataMessage received = DataMessageCallbackService.lastMessage;
        assertEquals("4103", received.getTaskID());
        // The same "4103" text also yields the numeric notify id 4103, while the message command
        // reads 0.
        assertEquals(4103, received.getNotifyID());
        assertEquals(0, received.getMsgCommand());
    }

    @Test
    public void registerResultStoresRegisterIdAndTellsTheApp() throws Exception {
        // Two countdowns are expected: one from onRegister and one from onGetPushStatus.
        CountDownLatch done = new CountDownLatch(2);
        StringBuilder calls = new StringBuilder();
        PushService.getInstance().setPushCallback(new ICallBackResultService() {
            public void onRegister(int code, String registerID) { calls.append("register ").append(code).append(' ').append(registerID).append(';'); done.countDown(); }
            public void onUnRegister(int code) { }
            public void onError(int code, String message) { }
            public void onSetPushTime(int code, String result) { }
            public void onGetPushStatus(int code, int status) { calls.append("status ").append(status).append(';'); done.countDown(); }
            public void onGetNotificationStatus(int code, int status) { }
        });
        ChannelMode register = new ChannelMode();
        // With notify id 12289, the handler reports onRegister using the status as the code and
        // the title as the register id, and stores that id.
        register.setNotifyId(12289);
        register.setStatus(0);
        register.setTitle("reg-7");
        ChannelMode status = new ChannelMode();
        status.setNotifyId(12306);
        status.setStatus(0);
        // A title that does not parse as a number comes back as status -1 in onGetPushStatus.
        status.setTitle("not a number");
        CommandResultHandler handler = new CommandResultHandler();
        // The context and the third argument are null, and the handler must cope with that for
        // both commands.
        handler.process(null, register, null);
        handler.process(null, status, null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("reg-7", PushService.getInstance().getRegisterID());
        // The order of entries shows the register result arrived before the status result.
        assertEquals("register 0 reg-7;status -1;", calls.toString());
    }
}
