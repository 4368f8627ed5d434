package com.tencent.qcloud.tuikit.tuichat.newui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import app.diagnostics.CryptoServerUtils;

import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuikit.tuichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shared server address shows in the new-UI dialog, and taking it makes it the user's server (on a fresh install:
 * once a server is stored, the server list is read back under the same hidden Hawk key and the save stops there).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlDialogTest {

    @Test
    public void okMakesTheSharedServerTheCurrentOne() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        String url = "http://127.0.0.1:9/";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerUrlDialog dialog = new ServerUrlDialog(activity);
        dialog.show();
        dialog.init(true, "Office", url);
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        assertEquals(url, ((TextView) dialog.findViewById(R.id.tvUrl)).getText().toString());

        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Office", CryptoServerUtils.getCurrentServerUrl().name);
        assertEquals(url, CryptoServerUtils.getCurrentServerUrl().url);
    }
}
