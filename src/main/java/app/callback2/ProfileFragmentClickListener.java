/*
 * Shows a logout confirmation dialog for ProfileFragment when the bound view is clicked. It is
 * built the same way as the minimalist version: DialogHelper setup and a 0.75 width factor. The
 * confirm button is handled by ClickHandler with 20 and the cancel button by
 * ServerIdNavigationListener with 4.
 */
package app.callback2;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.View;

import app.click.ClickHandler;

import app.settings.model.DialogHelper;

import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

import app.im.client.main.profile.ProfileFragment;

import wallet.ui.handlers.ServerIdNavigationListener;

public final class ProfileFragmentClickListener implements View.OnClickListener {
   public final ProfileFragment fragment;

   public ProfileFragmentClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ProfileFragment fragment = this.fragment;
      // The dialog is built on the fragment's activity, so the fragment must be attached when the
      // view is clicked.
      DialogHelper.setupDialog(new TUIKitDialog(fragment.getActivity()), true, true).setTitle(fragment.getString(R.string.logout_confirm)).setDialogWidth(0.75F).setPositiveButton(fragment.getString(R.string.confirm), new ClickHandler(this, 20)).setNegativeButton(fragment.getString(R.string.cancel), new ServerIdNavigationListener(4)).show();
   }
}
