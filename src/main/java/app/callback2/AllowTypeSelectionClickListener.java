/*
 * On click, opens the list selection screen titled with the privacy allow-type string. It lists
 * activity.labels with activity.pendingMode preselected, and hands the choice to
 * AllowTypeResultListener, which applies it.
 */
package app.callback2;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import app.im.client.main.profile.SettingActivity;

public final class AllowTypeSelectionClickListener implements android.view.View.OnClickListener {

    public final SettingActivity activity;

    public AllowTypeSelectionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        // The bundle carries the title, the choice labels and the current index under three fixed
        // keys.
        Bundle bundle = new Bundle();
        String string = activity.getResources().getString(R.string.privacy_allow_type_title);
        bundle.putString(StringUnscrambler._se_v1("").intern(), string);
        bundle.putStringArrayList(StringUnscrambler._se_v1("").intern(), activity.labels);
        bundle.putInt(StringUnscrambler._se_v1("").intern(), activity.pendingMode);
        // pendingMode is read when the screen opens, so it shows the last choice made through
        // AllowTypeResultListener.
        SelectionActivity.startListSelection(activity, bundle, new AllowTypeResultListener(this));
    }
}
