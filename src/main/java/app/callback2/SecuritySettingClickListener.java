/*
 * Routes clicks on SecuritySettingActivity by kind. Kind 0 closes the activity, 1 opens
 * ChangePhoneActivity, 2 opens ChangePhoneActivity with one boolean extra set to true, and any
 * other kind opens UnfreezeAddFriendActivity. Each new screen is started from the settings
 * activity, which stays open beneath it.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.im.client.main.profile.ChangePhoneActivity;
import app.im.client.main.profile.SecuritySettingActivity;
import app.im.client.main.profile.UnfreezeAddFriendActivity;

public final class SecuritySettingClickListener implements View.OnClickListener {
   public final int kind;
   public final SecuritySettingActivity activity;

   public SecuritySettingClickListener(SecuritySettingActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.activity.finish();
            return;
         case 1:
            Context context = this.activity;
            this.activity.startActivity(new Intent(context, ChangePhoneActivity.class));
            return;
         case 2:
            SecuritySettingActivity settingActivity = this.activity;
            Intent intent = new Intent(settingActivity, ChangePhoneActivity.class);
            // The true extra is the only difference from the intent that kind 1 sends.
            intent.putExtra(StringUnscrambler.unscramble("").intern(), true);
            settingActivity.startActivity(intent);
            return;
         default:
            SecuritySettingActivity current = this.activity;
            current.startActivity(new Intent(current, UnfreezeAddFriendActivity.class));
      }
   }
}
