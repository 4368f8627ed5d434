package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server list (classic): it opens on the official servers; the custom tab enables the custom-address entry. */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlListActivityTest {

    @Test
    public void opensOnTheOfficialServersAndTheCustomTabEnablesACustomAddress() {
        // only created: onCreate keeps the official/custom choice under the Hawk key "", which onResume then reads back
        // as the server list (README "Stops at a hidden string")
        ServerUrlListActivity activity = Robolectric.buildActivity(ServerUrlListActivity.class).create().get();
        assertEquals(3, activity.adapter.getItemCount());
        assertTrue(activity.officialTab.isSelected());
        assertFalse(activity.customUrlLayout.isEnabled());

        activity.customTab.performClick();

        assertTrue(activity.customTab.isSelected());
        assertTrue(activity.customUrlLayout.isEnabled());
    }
}
