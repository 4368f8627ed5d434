/*
 * Robolectric test that NewAboutUsActivity opens with six visible rows whose labels read in the
 * order given.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.RowLabels;

/** About: the page opens with its labelled rows (version, privacy, terms, contact, about, licences). */
@RunWith(RobolectricTestRunner.class)
public class NewAboutUsActivityTest {

    @Test
    public void thePageShowsItsRowsWithTheirLabels() {
        NewAboutUsActivity activity = Robolectric.buildActivity(NewAboutUsActivity.class).setup().get();
        View[] rows = {activity.versionRow, activity.privacyRow, activity.termsRow, activity.contactRow, activity.aboutRow,
                activity.licenseRow};
        // Each row must be visible, not merely present.
        for (View row : rows) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        // Lists compare element by element in order, so the expected labels must follow the order
        // of the array above.
        assertEquals(Arrays.asList("Version", "Privacy policy", "Terms of service", "Contact us", "About us", "Licences"),
                RowLabels.of(rows));
    }
}
