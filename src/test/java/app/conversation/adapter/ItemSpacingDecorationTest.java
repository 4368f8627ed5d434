/*
 * Logs in to the in-memory IM server, builds MainMinimalistActivity, and lays its tab RecyclerView
 * out by hand across the full display width. It then checks where the three tab views land. The
 * outer tabs must touch the edges, and the two gaps between tabs must match.
 */
package app.conversation.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.client.im.demo.main.MainMinimalistActivity;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The minimalist main screen spreads its tabs over the screen's width: first at the left edge, last at the right. */
@RunWith(RobolectricTestRunner.class)
public class ItemSpacingDecorationTest {

    @Test
    public void tabsSpanTheScreenWithEqualGaps() {
        // The shared server is reset, and an account is registered and logged in before the
        // activity is built. The main looper is idled so work posted by the login has run.
        InMemoryIMServer.get().reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        MainMinimalistActivity activity = Robolectric.buildActivity(MainMinimalistActivity.class).setup().get();
        RecyclerView bar = activity.tabRecycler;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Measuring exactly at the screen width and 200 pixels high, then laying out from 0, puts
        // the child positions asserted below in the same 0-to-width range.
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, 200);

        assertEquals(3, bar.getChildCount());
        View first = bar.getChildAt(0);
        View middle = bar.getChildAt(1);
        View last = bar.getChildAt(2);
        assertEquals(0, first.getLeft());
        // A 3-pixel tolerance allows for rounding when the spare width is split between gaps.
        assertEquals(width, last.getRight(), 3);
        assertEquals(middle.getLeft() - first.getRight(), last.getLeft() - middle.getRight(), 3);
    }
}
