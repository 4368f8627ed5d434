/*
 * Receives the index picked in the minimalist selection screen and stores it as the layout's
 * selectedIndex. It then sends the allow type at that position in allowTypes to the IM SDK as the
 * user's own setting, and Listener handles the result of setSelfInfo.
 */
package app.callback2;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;

import app.selfinfo.Listener;

import app.im.client.main.profile.ProfileMinamalistLayout;

public final class MinimalistResultListener implements SelectionMinimalistActivity.OnResultReturnListener {
   public final ProfileMinamalistLayout layout;

   public MinimalistResultListener(ProfileMinamalistLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onReturn(Object result) {
      // The result must be an Integer: null fails on unboxing, and any other type throws
      // ClassCastException.
      int index = (Integer)result;
      ProfileMinamalistLayout layout = this.layout;
      layout.selectedIndex = index;
      V2TIMUserFullInfo info = new V2TIMUserFullInfo();
      // Only the allow type is set on the fresh V2TIMUserFullInfo, and the index must be a valid
      // position in allowTypes.
      info.setAllowType((Integer)layout.allowTypes.get(layout.selectedIndex));
      V2TIMManager.getInstance().setSelfInfo(info, new Listener());
   }
}
