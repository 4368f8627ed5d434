package app.messaging2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.dispatch2.TaskImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cloud-messaging request leaves as a service start carrying the caller's extras; with no Play services on the
 * device nothing answers, so its task stays open (until the 30 s timeout fails it).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageSenderTest {

    @Test
    public void requestIsSentAsAServiceStartAndWaitsForAnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle request = new Bundle();
        request.putString("sender", "1234567890");

        CloudMessageSender sender = new CloudMessageSender(app);
        TaskImpl task = sender.sendRequest(request);
        sender.executor.shutdownNow();

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("1234567890", sent.getStringExtra("sender"));
        assertFalse(task.isComplete());
    }
}
