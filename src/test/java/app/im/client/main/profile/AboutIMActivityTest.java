/*
 * Launches each About IM activity through Robolectric and checks its title bar, plus the version
 * line on the minimalist page.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "About IM" in both styles: the title, the IM SDK version (minimalist) and the back button. */
@RunWith(RobolectricTestRunner.class)
public class AboutIMActivityTest {

    @Test
    public void minimalistPageShowsTheSdkVersionAndGoesBack() {
        AboutIMMinamalistActivity activity = Robolectric.buildActivity(AboutIMMinamalistActivity.class).setup().get();
        assertEquals(activity.getString(R.string.about_im_activity_title), activity.titleBar.getMiddleTitle().getText().toString());
        assertEquals(V2TIMManager.getInstance().getVersion(), activity.versionLine.getContent());
        // The title bar's left group acts as back: clicking it must put the activity into
        // finishing.
        activity.titleBar.getLeftGroup().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void classicPageShowsItsTitleAndGoesBack() {
        AboutIMActivity activity = Robolectric.buildActivity(AboutIMActivity.class).setup().get();
        assertEquals(activity.getString(R.string.about_im_activity_title), activity.titleBar.getMiddleTitle().getText().toString());
        activity.titleBar.getLeftGroup().performClick();
        assertTrue(activity.isFinishing());
    }
}
