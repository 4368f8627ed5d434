/*
 * Opens each appearance selection screen, taps a list row through ListRows.row, and checks the
 * adapter's mark and the theme manager's state. The theme manager is shared for the whole process,
 * so the theme and language read when the test instance is built are put back after each test.
 */
package im.chat.client.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ListRows.row;

import android.view.View;

import im.chat.client.main.R;

import com.tencent.qcloud.tuicore.TUIThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language, UI style and theme pages: a tapped row is marked and, for language and theme, applied to the kit. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceSelectTest {
    /**
     * Read when the test instance is built, before any tap, so they hold the values to put back.
     */
    private final int theme = TUIThemeManager.getInstance().getCurrentTheme();
    private final String language = TUIThemeManager.getInstance().getCurrentLanguage();

    @After
    public void restore() {
        TUIThemeManager.getInstance().changeTheme(RuntimeEnvironment.getApplication(), theme);
        TUIThemeManager.getInstance().changeLanguage(RuntimeEnvironment.getApplication(), language);
    }

    @Test
    public void aTappedThemeIsAppliedAndColoursTheStatusBar() {
        ThemeSelectActivity activity = Robolectric.buildActivity(ThemeSelectActivity.class).setup().get();
        // Row 1 maps to theme id 2, so theme ids are not the same as row positions.
        row(activity.recyclerView, 1).performClick();

        assertEquals(2, TUIThemeManager.getInstance().getCurrentTheme());
        assertEquals(2, activity.adapter.selectedTheme);
        // Applying theme 2 also colours the status bar with that theme's header start colour.
        assertEquals(activity.getColor(com.tencent.qcloud.tuicore.R.color.core_header_start_color_serious),
                activity.getWindow().getStatusBarColor());
    }

    @Test
    public void aTappedLanguageIsMarkedAndGivenToTheKit() {
        LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        String before = activity.currentLanguage;
        // Row 0 is assumed to hold a language other than the current one, which the next assert
        // relies on.
        row(activity.languageList, 0).performClick();

        assertNotEquals(before, activity.currentLanguage);
        assertEquals(0, activity.adapter.selectedPosition);
        assertEquals(activity.currentLanguage, TUIThemeManager.getInstance().getCurrentLanguage());
    }

    @Test
    public void aTappedStyleIsMarked() {
        StyleSelectActivity activity = Robolectric.buildActivity(StyleSelectActivity.class).setup().get();
        // Row 0 is the classic style and row 1 the minimalist one. Both views are kept so their
        // check marks can be compared after the tap.
        View classic = row(activity.recyclerView, 0);
        View minimalist = row(activity.recyclerView, 1);
        minimalist.performClick();
        row(activity.recyclerView, 1);

        assertEquals(View.VISIBLE, minimalist.findViewById(R.id.check_iv).getVisibility());
        assertEquals(View.GONE, classic.findViewById(R.id.check_iv).getVisibility());
    }
}
