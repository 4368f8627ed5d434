/*
 * Forwards the IM SDK's self-info update to one profile screen, picked by type. Type 0 is
 * ProfileLayout, 1 ProfileMinamalistLayout, 2 SelfDetailActivity, 3 SelfDetailMinamalistActivity,
 * 4 NewSelfDetailActivity and any other value the newui ProfileFragment. The screen is held as a
 * View.OnClickListener and cast back to its class before its static update method is called. The
 * type and the listener must therefore be paired correctly at construction.
 */
package app.callback2;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import app.im.client.main.profile.ProfileLayout;
import app.im.client.main.profile.ProfileMinamalistLayout;
import app.im.client.main.profile.SelfDetailActivity;
import app.im.client.main.profile.SelfDetailMinamalistActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewSelfDetailActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ProfileFragment;

public final class SelfInfoUpdateListener extends V2TIMSDKListener {
   public final int type;
   /**
    * If type doesn't match this object's real class, the cast in onSelfInfoUpdated throws
    * ClassCastException.
    */
   public final View.OnClickListener listener;

   public SelfInfoUpdateListener(int type, View.OnClickListener listener) {
      super();
      this.type = type;
      this.listener = listener;
   }

   @Override
   public final void onSelfInfoUpdated(V2TIMUserFullInfo info) {
      // Each case returns at once, so exactly one screen receives each update.
      switch (this.type) {
         case 0:
            ProfileLayout.updateSelfInfo((ProfileLayout)this.listener, info);
            return;
         case 1:
            ProfileMinamalistLayout.updateSelfInfo((ProfileMinamalistLayout)this.listener, info);
            return;
         case 2:
            SelfDetailActivity.updateSelfInfo((SelfDetailActivity)this.listener, info);
            return;
         case 3:
            SelfDetailMinamalistActivity.updateSelfInfo((SelfDetailMinamalistActivity)this.listener, info);
            return;
         case 4:
            NewSelfDetailActivity.updateUserInfo((NewSelfDetailActivity)this.listener, info);
            return;
         default:
            ProfileFragment.updateUserInfo((ProfileFragment)this.listener, info);
      }
   }
}
