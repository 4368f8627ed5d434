package app.callback2;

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
      DialogHelper.setupDialog(new TUIKitDialog(fragment.getActivity()), true, true).setTitle(fragment.getString(2131821639)).setDialogWidth(0.75F).setPositiveButton(fragment.getString(2131821962), new ClickHandler(this, 20)).setNegativeButton(fragment.getString(2131820933), new ServerIdNavigationListener(4)).show();
   }
}
