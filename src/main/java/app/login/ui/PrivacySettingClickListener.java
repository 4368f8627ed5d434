/*
 * Dispatches clicks on the privacy settings screen by an action code fixed at construction: 0
 * closes the screen, and any other code opens a list selection for the allow-type setting. The
 * selection is seeded with a title, the activity's labels and its current mode. Its result goes to
 * a MultiPurposeCallback bound to the activity.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import app.im.client.ui.login.newui.PrivacySettingActivity;

import androidx.core.view.inputmethod.MultiPurposeCallback;

public final class PrivacySettingClickListener implements View.OnClickListener {

    public final int action;
    public final PrivacySettingActivity activity;

    public PrivacySettingClickListener(PrivacySettingActivity privacySettingActivity, int i) {
        this.action = i;
        this.activity = privacySettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PrivacySettingActivity privacySettingActivity = this.activity;

        switch (i) {
            case 0:
                privacySettingActivity.finish();
                return;
            // Every code other than 0 lands here, so an unassigned code also opens the selection.
            default:
                Bundle bundle = new Bundle();
                String string = privacySettingActivity.getResources().getString(R.string.privacy_allow_type_title);
                bundle.putString(StringUnscrambler.unscramble("").intern(), string);
                bundle.putStringArrayList(StringUnscrambler.unscramble("").intern(), privacySettingActivity.labels);
                // mode is the current choice index that PrivacySettingInfoCallback derives from
                // the profile's allow type.
                bundle.putInt(StringUnscrambler.unscramble("").intern(), privacySettingActivity.mode);
                SelectionActivity.startListSelection(privacySettingActivity, bundle, new MultiPurposeCallback(privacySettingActivity, 14));
                return;
        }
    }
}
