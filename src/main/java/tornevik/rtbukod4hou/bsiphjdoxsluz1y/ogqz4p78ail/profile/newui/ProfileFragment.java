/*
 * Main profile tab. It holds a header card with avatar, nickname, id and signature, plus rows that
 * open settings screens, copy the id or ask to log out. onCreateView inflates the layout, routes
 * every listed view's clicks to onClick, and requests the login user's info. It also registers a
 * SelfInfoUpdateListener, which onDestroyView removes. updateUserInfo fills the header from a
 * V2TIMUserFullInfo and does nothing while the fragment has no activity. The copy-id branch reads
 * back the id text that updateUserInfo wrote and removes the prefix put in front of it.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickHandler;
import app.command.StringUtil;
import app.settings.model.DialogHelper;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.TypedResultCallback;
import wallet.ui.handlers.ServerIdNavigationListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import apkmanager.stringen.v1.StringUnscrambler;


import app.util4.AppHelper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import java.util.ArrayList;

import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAboutUsActivity;
import app.im.client.ui.login.newui.NewOtherSettingActivity;
import app.im.client.ui.login.newui.NewSecuritySettingActivity;
import app.im.client.ui.login.newui.PrivacySettingActivity;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    public ShadeImageView avatarView;
    public TextView nicknameText;
    public TextView idText;
    public TextView signatureText;

    public SelfInfoUpdateListener selfInfoListener;
    /**
     * Avatar URL from the last applied user info.
     */
    public String faceUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View profileView = (View) inflater.inflate(R.layout.view_profile_fragment, container, false);

        avatarView = profileView.findViewById(2131362812);
        nicknameText = profileView.findViewById(R.id.nickname_text);
        idText = profileView.findViewById(R.id.id_text);
        signatureText = profileView.findViewById(R.id.signature_text);

        ConstraintLayout detailLayout = profileView.findViewById(R.id.detail_layout);
        detailLayout.setOnClickListener(this);
        // Each id registered here has a matching branch in onClick.
        profileView.findViewById(2131362169).setOnClickListener(this);
        profileView.findViewById(2131363183).setOnClickListener(this);
        profileView.findViewById(2131363184).setOnClickListener(this);
        profileView.findViewById(2131363182).setOnClickListener(this);
        profileView.findViewById(R.id.about_us_row).setOnClickListener(this);
        profileView.findViewById(2131363185).setOnClickListener(this);
        profileView.findViewById(2131362045).setOnClickListener(this);
        profileView.findViewById(2131362778).setOnClickListener(this);

        // A one-element list holding the login user, so the lookup fetches only this account's
        // profile.
        ArrayList userIds = StringUtil.listOf(V2TIMManager.getInstance().getLoginUser());
        V2TIMManager.getInstance().getUsersInfo(userIds, new TypedResultCallback(this, 4));

        // Added on every onCreateView and removed in onDestroyView, so a recreated view does not
        // leave an earlier listener behind.
        selfInfoListener = new SelfInfoUpdateListener(5, this);
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);

        // The card gets an 8 dp elevation. The two helper calls below run only on API level 28 and
        // above.
        detailLayout.setElevation(ScreenUtil.dip2px(8));
        if (Build.VERSION.SDK_INT >= 28) {
            com.bumptech.glide.load.resource.ShadowColorHelper.v(detailLayout);
            com.bumptech.glide.load.resource.ShadowColorHelper.B(detailLayout);
        }

        ProfileCommonRowView aboutUsRow = profileView.findViewById(R.id.about_us_row);
        // The About row's right side shows a fixed text.
        aboutUsRow.setRightValue(StringUnscrambler.unscramble("")
                .intern());
        return profileView;
    }

    public static void updateUserInfo(ProfileFragment fragment, V2TIMUserFullInfo v2TIMUserFullInfo) {
        // Returns early when the fragment is detached, because getResources would throw on a
        // fragment with no host.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.faceUrl = v2TIMUserFullInfo.getFaceUrl();
        int px = fragment.getResources().getDimensionPixelSize(R.dimen.avatar_corner_radius);
        GlideEngine.loadUserIcon(fragment.avatarView, fragment.faceUrl, px);

        String nickname = v2TIMUserFullInfo.getNickName();
        // An empty or null nickname falls back to the IM user id. That is the SDK id, not the
        // locally stored one used for the id line below.
        if (TextUtils.isEmpty(nickname)) {
            fragment.nicknameText.setText(v2TIMUserFullInfo.getUserID());
        } else {
            fragment.nicknameText.setText(nickname);
        }

        // A locally stored id takes the place of the IM user id when present
        String userId = v2TIMUserFullInfo.getUserID();
        String key = StringUnscrambler.unscramble("")
                .intern();
        if (!TextUtils.isEmpty(AppHelper.readPref(key))) {
            userId = AppHelper.readPref(key);
        }
        // The id line is a fixed prefix followed by the id. The copy branch of onClick depends on
        // this format.
        fragment.idText.setText(StringUnscrambler.unscramble("").intern() + userId);

        String signature = v2TIMUserFullInfo.getSelfSignature();
        if (TextUtils.isEmpty(signature)) {
            fragment.signatureText.setText(StringUnscrambler.unscramble("")
                    .intern());
        } else {
            fragment.signatureText.setText(signature);
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.detail_layout) {
            startActivity(new Intent(getActivity(), NewSelfDetailActivity.class));
        } else if (viewId == 2131362169) {
            String idStr = idText.getText().toString();
            // When the shown text begins with the same prefix, the first four characters are cut
            // off so the clipboard gets the bare id; otherwise the whole text is copied.
            String idValue = idStr.startsWith(StringUnscrambler.unscramble("").intern()) ? idStr.substring(4) : idStr;
            // getActivity() is used without a null check, so this branch relies on the fragment
            // being attached while it is clicked.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(StringUnscrambler.unscramble("")
                    .intern());
            clipboard.setPrimaryClip(ClipData.newPlainText(StringUnscrambler.unscramble("")
                    .intern(), idValue));
            // A short toast confirms the copy.
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
        } else if (viewId == 2131363183) {
            startActivity(new Intent(getActivity(), PrivacySettingActivity.class));
        } else if (viewId == 2131363184) {
            startActivity(new Intent(getActivity(), NewSecuritySettingActivity.class));
        } else if (viewId == 2131363182) {
            startActivity(new Intent(getActivity(), ServerUrlListActivityNew.class));
        } else if (viewId == R.id.about_us_row) {
            startActivity(new Intent(getActivity(), NewAboutUsActivity.class));
        } else if (viewId == 2131363185) {
            startActivity(new Intent(getActivity(), NewOtherSettingActivity.class));
        } else if (viewId == 2131362045) {
            startActivity(new Intent(getActivity(), AccountListActivity.class));
        } else if (viewId == 2131362778) {
            // Logout asks for confirmation first. The dialog is 0.75 wide, the confirm button is
            // handled by a ClickHandler bound to this fragment, and cancel is handled by a
            // ServerIdNavigationListener.
            DialogHelper.setupDialog(new TUIKitDialog(getActivity()), true, true)
                    .setTitle(getString(R.string.logout_confirm))
                    .setDialogWidth(0.75F)
                    .setPositiveButton(getString(R.string.confirm),
                            new ClickHandler(this, 26))
                    .setNegativeButton(getString(R.string.cancel),
                            new ServerIdNavigationListener(7))
                    .show();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener is only set in onCreateView, so the null check covers a view that was torn
        // down before it was created.
        if (selfInfoListener != null) {
            V2TIMManager.getInstance().removeIMSDKListener(selfInfoListener);
        }
    }
}
