/*
 * Handles three profile switches on ProfileMinamalistLayout, chosen by kind. Kind 0 saves the
 * state in an SPUtils store and sends it inside the app through LocalBroadcastManager under the
 * same key. Kind 1 updates statusLabel, shows a toast only when switched on, and calls
 * layout.applyStatus. Any other kind updates userStatusLabel and sets the user-status flag in both
 * the conversation and contact configs. It then commits the flag to layout.preferences and asks
 * the conversation listener and every contact listener to redraw their user-status views.
 */
package app.callback2;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.util.SPUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.config.TUIContactConfig;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.config.TUIConversationConfig;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

import app.im.client.main.profile.ProfileMinamalistLayout;

import server.select.TaggedLog;

public final class MinimalistSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final ProfileMinamalistLayout layout;

   public MinimalistSwitchListener(ProfileMinamalistLayout layout, int kind) {
      this.kind = kind;
      this.layout = layout;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      ProfileMinamalistLayout layout = this.layout;
      switch (this.kind) {
         case 0:
            SPUtils spUtils = SPUtils.getInstance(StringUnscrambler.unscramble("").intern());
            String key = StringUnscrambler.unscramble("").intern();
            spUtils.put(key, checked, true);
            Intent intent = new Intent();
            intent.setAction(StringUnscrambler.unscramble("").intern());
            // The extra reuses the preference key, so a receiver reads the same name that was just
            // stored.
            intent.putExtra(key, checked);
            LocalBroadcastManager.getInstance(layout.getContext()).sendBroadcast(intent);
            break;
         case 1:
            if (checked) {
               // Only switching on shows the saved toast; switching off updates the label without
               // one.
               ToastUtil.toastShortMessage(layout.getResources().getString(R.string.setting_saved));
               layout.statusLabel.setText(R.string.switch_status_on);
            } else {
               layout.statusLabel.setText(R.string.switch_status_off);
            }

            // the value is read but not used
            layout.applyStatus(checked, true);
            break;
         default:
            if (checked) {
               layout.userStatusLabel.setText(layout.getResources().getString(R.string.user_status_shown));
               ToastUtil.toastLongMessage(layout.getResources().getString(R.string.setting_saved));
            } else {
               layout.userStatusLabel.setText(layout.getResources().getString(R.string.user_status_hidden));
            }

            // Both configs get the same value, so conversation and contact screens agree on
            // whether user status is shown.
            TUIConversationConfig.getInstance().setShowUserStatus(checked);
            TUIContactConfig.getInstance().setShowUserStatus(checked);
            // commit() writes synchronously, unlike apply(), so the value is stored before the
            // refresh calls below run.
            layout.preferences.edit().putBoolean(StringUnscrambler.unscramble("").intern(), checked).commit();
            ConversationEventListener conversationEventListener = TUIConversationService.getInstance().getConversationEventListener();
            // With no conversation listener registered, only an error log entry is written; the
            // contact listeners below are still refreshed.
            if (conversationEventListener != null) {
               conversationEventListener.refreshUserStatusFragmentUI();
            } else {
               TaggedLog.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            }

            // Each registered contact listener is refreshed; an empty list does nothing.
            for (ContactEventListener listener : TUIContactService.getInstance().getContactEventListenerList()) {
               listener.refreshUserStatusFragmentUI();
            }
      }

   }
}
