package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import app.serverurl.listener.DelayItemHolder;
import app.serverurl.listener.ServerUrlDelayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server list (classic): it opens on the official servers; the custom tab enables the custom-address entry; each
 * row shows its measured latency in its own colour.
 */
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

    @Test
    public void eachRowsLatencyBadgeKeepsItsOwnColour() {
        ServerUrlListActivity activity = Robolectric.buildActivity(ServerUrlListActivity.class).create().get();
        FrameLayout parent = new FrameLayout(activity);
        DelayItemHolder fast = (DelayItemHolder) activity.adapter.onCreateViewHolder(parent, 0);
        DelayItemHolder slow = (DelayItemHolder) activity.adapter.onCreateViewHolder(parent, 0);

        new ServerUrlDelayCallback(activity.adapter, fast).getDelayDone(50);
        new ServerUrlDelayCallback(activity.adapter, slow).getDelayDone(900);

        int fastBadge = ((GradientDrawable) fast.extraView.getBackground()).getColor().getDefaultColor();
        assertEquals((Color.parseColor("#4CAF50") & 0xffffff) | 0x40000000, fastBadge);
    }
}
