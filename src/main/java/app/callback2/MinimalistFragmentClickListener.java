/*
 * Opens a logout confirmation dialog over ProfileMinimalistFragment's activity when the bound view
 * is clicked. DialogHelper.setupDialog prepares the dialog, which gets a width factor of 0.75. The
 * confirm button is handled by ClickHandler, built with this listener and 23, and the cancel
 * button by ServerIdNavigationListener with 5.
 */
package app.callback2;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.View;

import app.click.ClickHandler;

import app.settings.model.DialogHelper;

import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

import app.im.client.main.profile.ProfileMinimalistFragment;

import wallet.ui.handlers.ServerIdNavigationListener;

public final class MinimalistFragmentClickListener implements View.OnClickListener {
   public final ProfileMinimalistFragment fragment;

   public MinimalistFragmentClickListener(ProfileMinimalistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ProfileMinimalistFragment fragment = this.fragment;
      // The title and both button labels are read from the fragment's string resources. The dialog
      // is built on getActivity(), so the fragment must be attached when the click arrives.
      DialogHelper.setupDialog(new TUIKitDialog(fragment.getActivity()), true, true).setTitle(fragment.getString(R.string.logout_confirm)).setDialogWidth(0.75F).setPositiveButton(fragment.getString(R.string.confirm), new ClickHandler(this, 23)).setNegativeButton(fragment.getString(R.string.cancel), new ServerIdNavigationListener(5)).show();
   }
}
