package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server list: it opens on the official servers; the custom tab offers the custom-address entry. */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlListActivityNewTest {

    @Test
    public void opensOnTheOfficialServersAndTheCustomTabOffersACustomAddress() {
        // only created: onCreate keeps the official/custom choice under the Hawk key "", which onResume then reads back
        // as the server list (README "Stops at a hidden string")
        ServerUrlListActivityNew activity = Robolectric.buildActivity(ServerUrlListActivityNew.class).create().get();
        assertEquals(3, activity.adapter.getItemCount());
        assertTrue(activity.tabLeft.isSelected());
        assertEquals(View.GONE, activity.urlContainer.getVisibility());

        activity.tabRight.performClick();

        assertTrue(activity.tabRight.isSelected());
        assertFalse(activity.tabLeft.isSelected());
        assertEquals(View.VISIBLE, activity.urlContainer.getVisibility());
    }
}
