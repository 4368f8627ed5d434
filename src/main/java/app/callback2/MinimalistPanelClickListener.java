/*
 * On click, starts a screen through TUICore.startActivity with a one-entry Bundle. If the layout
 * has a callback set, it then finishes the activity that hosts the ProfileMinimalistFragment
 * targeted by that callback. With no callback the new screen still opens and the current activity
 * stays.
 */
package app.callback2;

import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.TUICore;

import app.im.client.main.profile.ProfileMinamalistLayout;
import app.im.client.main.profile.ProfileMinimalistFragment;

import app.callback.CallbackDispatcher;

public final class MinimalistPanelClickListener implements View.OnClickListener {
   public final ProfileMinamalistLayout layout;

   public MinimalistPanelClickListener(ProfileMinamalistLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
      TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
      SignatureType callback = this.layout.callback;
      if (callback != null) {
         // This cast requires the callback to be a CallbackDispatcher whose target is a
         // ProfileMinimalistFragment; any other type throws ClassCastException.
         ProfileMinimalistFragment fragment = (ProfileMinimalistFragment)((CallbackDispatcher)callback).target;
         fragment.getActivity().finish();
      }
   }
}
