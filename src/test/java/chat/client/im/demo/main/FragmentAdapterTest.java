/*
 * Checks FragmentAdapter, a ViewPager2 adapter whose pages come from its fragments list, which
 * each test fills itself before use. The pager test gives the pager a real measure and layout pass
 * and then idles the looper, because ViewPager2 attaches the current page's fragment only while
 * its inner list lays out. The second test needs no pager at all, since item ids and containsItem
 * can be asked of the adapter alone.
 */
package chat.client.im.demo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The main screen's tab pager: each page shows the fragment at its position. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAdapterTest {

    @Test
    public void pagerShowsTheFragmentOfTheSelectedTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);

        Fragment conversations = new Fragment();
        Fragment contacts = new Fragment();
        FragmentAdapter adapter = new FragmentAdapter(activity);
        // The list is replaced wholesale and filled before setAdapter; getItemCount then reports
        // its size, 2 here.
        adapter.fragments = new ArrayList<>();
        adapter.fragments.add(conversations);
        adapter.fragments.add(contacts);
        pager.setAdapter(adapter);
        // Passing false jumps straight to page 1 with no scroll, so the contacts fragment is
        // created during the layout below.
        pager.setCurrentItem(1, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getItemCount());
        // The pager's fragment adapter adds each page under the tag "f" plus its item id, which is
        // how page 1's fragment is found in the activity's fragment manager.
        assertSame(contacts, activity.getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(1)));
    }

    @Test
    public void theAdapterOwnsThePagesItGaveIds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentAdapter adapter = new FragmentAdapter(activity);
        adapter.fragments = new ArrayList<>();
        adapter.fragments.add(new Fragment());
        adapter.fragments.add(new Fragment());

        assertTrue(adapter.containsItem(adapter.getItemId(0)));
        assertTrue(adapter.containsItem(adapter.getItemId(1)));
        // A new fragment's hash code is an id the adapter never handed out, so containsItem has to
        // reject it.
        assertFalse(adapter.containsItem(new Fragment().hashCode()));
    }
}
