/*
 * Follows the same flow as MinimalistResultListener for ProfileLayout. It stores the returned
 * index in selectedIndex, looks up the matching entry in allowTypes and sends only that allow type
 * to the IM SDK through setSelfInfo.
 */
package app.callback2;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import app.selfinfo.Listener;

import app.im.client.main.profile.ProfileLayout;

public final class ProfileLayoutResultListener implements SelectionActivity.OnResultReturnListener {
   public final ProfileLayout layout;

   public ProfileLayoutResultListener(ProfileLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onReturn(Object result) {
      // For example, a result of 2 selects position 2 of allowTypes, while a null result fails on
      // unboxing.
      int index = (Integer)result;
      ProfileLayout layout = this.layout;
      layout.selectedIndex = index;
      V2TIMUserFullInfo info = new V2TIMUserFullInfo();
      info.setAllowType((Integer)layout.allowTypes.get(layout.selectedIndex));
      V2TIMManager.getInstance().setSelfInfo(info, new Listener());
   }
}
