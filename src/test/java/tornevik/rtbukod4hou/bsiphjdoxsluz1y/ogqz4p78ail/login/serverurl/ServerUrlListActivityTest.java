/*
 * Three checks on the classic server list. A created-only activity shows three official rows and
 * enables the custom entry when its custom tab is clicked. Two holders from the adapter get delays
 * of 50 and 900 through ServerUrlDelayCallback, and the first holder's badge must still show its
 * own colour. A ServerListCallback fed a 200 response whose body fails on read must still run its
 * end action.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import app.serverurl.listener.DelayItemHolder;
import app.serverurl.listener.ServerUrlDelayCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import server.select.ServerListCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server list (classic): it opens on the official servers; the custom tab enables the custom-address entry; each
 * row shows its measured latency in its own colour. Probing the server-list addresses ends even when an answer breaks off.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlListActivityTest {

    @Test
    public void opensOnTheOfficialServersAndTheCustomTabEnablesACustomAddress() {
        // only created: onCreate keeps the official/custom choice under the Hawk key "", which onResume then reads back
        // as the server list (README "Stops at a hidden string")
        ServerUrlListActivity activity = Robolectric.buildActivity(ServerUrlListActivity.class).create().get();
        // Three rows come from the official list chosen in onCreate.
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
        // Two separate holders of view type 0; the parent only supplies layout params and a
        // context and is never shown.
        DelayItemHolder fast = (DelayItemHolder) activity.adapter.onCreateViewHolder(parent, 0);
        DelayItemHolder slow = (DelayItemHolder) activity.adapter.onCreateViewHolder(parent, 0);

        // The fast holder is set first and the slow one second, so the assertion shows the second
        // call did not repaint the first holder's badge.
        new ServerUrlDelayCallback(activity.adapter, fast).getDelayDone(50);
        new ServerUrlDelayCallback(activity.adapter, slow).getDelayDone(900);

        int fastBadge = ((GradientDrawable) fast.extraView.getBackground()).getColor().getDefaultColor();
        // The expected colour keeps the RGB of #4CAF50 and forces alpha to 0x40: 0x4CAF50 |
        // 0x40000000 gives 0x404CAF50, about 25% opacity.
        assertEquals((Color.parseColor("#4CAF50") & 0xffffff) | 0x40000000, fastBadge);
    }

    @Test
    public void aProbeWhoseAnswerBreaksOffStillEndsTheSearch() throws Exception {
        // A body of unknown length (-1) whose source throws IOException on the first read, as a
        // connection reset mid-body would.
        ResponseBody broken = new ResponseBody() {
            @Override public MediaType contentType() { return null; }
            @Override public long contentLength() { return -1; }
            @Override public BufferedSource source() {
                return Okio.buffer(new ForwardingSource(new Buffer()) {
                    @Override public long read(Buffer sink, long byteCount) throws IOException {
                        throw new IOException("connection reset");
                    }
                });
            }
        };
        // The URL only labels the request; nothing is contacted.
        String url = "http://127.0.0.1/servers";
        Response response = new Response.Builder().request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(broken).build();
        // A one-element array lets the lambda record the call, since a captured local must be
        // effectively final.
        boolean[] ended = new boolean[1];

        // onResponse is called directly with a null Call; the test passes only if the end action
        // runs despite the read failure.
        new ServerListCallback(url, true, () -> ended[0] = true, 0).onResponse(null, response);

        assertTrue(ended[0]);
    }
}
