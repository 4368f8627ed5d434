/*
 * Receives the index picked in the selection screen and stores it on the settings activity as
 * pendingMode. It then sends the matching allow-type value from activity.values to the IM server
 * as the user's own profile field. The outcome is reported to a TypedResultCallback of type 2.
 */
package app.callback2;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import app.im.client.main.profile.SettingActivity;

public final class AllowTypeResultListener implements SelectionActivity.OnResultReturnListener {

    public final AllowTypeSelectionClickListener owner;

    public AllowTypeResultListener(AllowTypeSelectionClickListener owner) {
        this.owner = owner;
    }

    @Override // com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity.OnResultReturnListener
    public final void onReturn(Object result) {
        SettingActivity activity = this.owner.activity;
        // The result is cast to Integer, so the selection screen must return an index that also
        // exists in activity.values.
        int selectedIndex = ((Integer) result).intValue();
        activity.pendingMode = selectedIndex;
        V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
        userFullInfo.setAllowType((Integer) activity.values.get(activity.pendingMode));
        V2TIMManager.getInstance().setSelfInfo(userFullInfo, new TypedResultCallback(activity, 2));
    }
}
