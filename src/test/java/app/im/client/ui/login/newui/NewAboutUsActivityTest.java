package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: the page opens with its rows (version, privacy, terms, contact, about, licences). */
@RunWith(RobolectricTestRunner.class)
public class NewAboutUsActivityTest {

    @Test
    public void thePageShowsItsRows() {
        NewAboutUsActivity activity = Robolectric.buildActivity(NewAboutUsActivity.class).setup().get();
        for (View row : new View[] {activity.versionRow, activity.privacyRow, activity.termsRow, activity.contactRow,
                activity.aboutRow, activity.licenseRow}) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
    }
}
