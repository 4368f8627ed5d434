/*
 * Robolectric tests that edit the signed-in user's own profile on the classic and minimalist
 * detail pages, then build a fresh page to show the edit was stored on the in-memory IM server and
 * not just displayed. setUp resets that server and signs alice in. enter fills the text field of
 * the latest popup card, confirms it and idles the main looper, so the IM answer has been applied
 * before the next step.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The self-detail pages (classic and minimalist): edits go to the IM server and come back to the pages. */
@RunWith(RobolectricTestRunner.class)
public class SelfDetailActivityTest {

    @Before
    public void setUp() {
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        SignedIn.im("alice");
    }

    /**
     * Acts on whichever popup the last click opened, so it must be called straight after the click
     * that opens a text card; the popup is looked up through the application's shadow because it
     * is not a dialog.
     */
    private static void enter(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = popup.getContentView();
        ((EditText) card.findViewById(R.id.popup_card_edit)).setText(text);
        card.findViewById(R.id.popup_card_positive_btn).performClick();
        // The confirm button sends the update; idling lets its callback run before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classicSignatureAndBirthdayReachTheImServer() {
        SelfDetailActivity detail = Robolectric.buildActivity(SelfDetailActivity.class).setup().get();
        // The nickname is filled by an asynchronous profile load, which is why the looper is idled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", detail.nicknameItem.getContent());

        detail.signatureItem.performClick();
        enter("Out hiking");
        detail.birthdayItem.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May: picking 1990, 4, 17 is stored and
        // shown as "19900517".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second page loads from the IM server, so the values it shows are the stored ones,
        // not text left on the first page.
        SelfDetailActivity reopened = Robolectric.buildActivity(SelfDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Out hiking", reopened.signatureItem.getContent());
        assertEquals("19900517", reopened.birthdayItem.getContent());
    }

    @Test
    public void minimalistMePageOpensItsDetailWhereTheHiddenNamePatternRefusesNames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileMinimalistFragment me = new ProfileMinimalistFragment();
        // The minimalist detail page is reached through its Me tab, which is attached the same way
        // as in the fragment tests.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", me.profileLayout.nicknameView.getText().toString());

        me.profileLayout.selfCard.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelfDetailMinamalistActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the intent the tab queued, so it receives whatever extras the tab
        // passed.
        SelfDetailMinamalistActivity detail = Robolectric.buildActivity(SelfDetailMinamalistActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", detail.nicknameItem.getContent());

        // the nickname pattern is hidden (""), so a name is refused with the page's message
        detail.nicknameItem.performClick();
        enter("Bob");
        // The toast is compared with the page's own string resource, so the check holds whatever
        // that string says.
        assertEquals(detail.getString(2131821326), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the gender choice goes through the same profile update, shows, and is there on reopening
        detail.genderItem.performClick();
        // Position 1 in the gender list is the second choice, which the page then shows with the
        // female label.
        SelectionMinimalistActivity list = Robolectric.buildActivity(SelectionMinimalistActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((ListView) list.findViewById(R.id.selection_list)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String female = detail.getString(app.im.client.main.profile.R.string.profile_gender_female);
        assertEquals(female, detail.genderItem.getContent());
        // The reopened page is built without the tab's intent and still shows the choice, so it
        // loads the gender by itself.
        SelfDetailMinamalistActivity reopened = Robolectric.buildActivity(SelfDetailMinamalistActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(female, reopened.genderItem.getContent());
    }
}
