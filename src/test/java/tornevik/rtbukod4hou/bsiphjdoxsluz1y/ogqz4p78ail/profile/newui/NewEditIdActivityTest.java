package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The id editor opens with the current id and counts its characters (saving stops at the hidden id pattern). */
@RunWith(RobolectricTestRunner.class)
public class NewEditIdActivityTest {

    @Test
    public void opensWithTheIdAndCountsItsCharacters() {
        NewEditIdActivity editor = Robolectric.buildActivity(NewEditIdActivity.class, new Intent().putExtra("", "alice1")).setup().get();
        assertEquals("alice1", editor.inputEdit.getText().toString());
        editor.inputEdit.setText("alice12");
        assertEquals("7", editor.countText.getText().toString());
    }
}
