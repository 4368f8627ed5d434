/*
 * Shows the logged-in user's own profile (avatar, nickname, id and signature) and opens an editor
 * for each of them. initView binds the views, hides the row icons and routes clicks to onClick. It
 * then asks V2TIMManager for the login user's info and registers a SelfInfoUpdateListener, which
 * onDestroy removes. onResume asks for the info again, so changes made in the edit screens appear
 * when the user comes back. updateUserInfo copies a V2TIMUserFullInfo into both the fields and the
 * rows, and onClick passes those field values to the editors. A picked avatar comes back through
 * onActivityResult and is sent with setSelfInfo.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import callbacks.ActivityCallback;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ImageSelectActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

import app.settings.model.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback2.ResultCallback;
import app.callback2.SelfInfoUpdateListener;

import app.util4.AppHelper;

public class NewSelfDetailActivity extends NewBaseProfileActivity implements View.OnClickListener {

    /**
     * Rows bound in initView. updateUserInfo writes the current values into their right-hand side.
     */
    public ShadeImageView avatarView;
    public ProfileCommonRowView nicknameRow;
    public ProfileCommonRowView idRow;
    public ProfileCommonRowView signatureRow;

    /**
     * These hold the values last shown by updateUserInfo; faceUrl is also overwritten by a picked
     * avatar. onClick passes them to the edit screens, so they stay null until the first user info
     * has been applied.
     */
    public String faceUrl;
    public String nickname;
    public String userId;
    public String signature;

    /**
     * Kept in a field so onDestroy can unregister the same instance that initView added.
     */
    public SelfInfoUpdateListener selfInfoListener;

    @Override
    public final int getLayoutId() {
        return 2131558466;
    }

    @Override
    public final String getTitleText() {
        return StringUnscrambler.unscramble("").intern();
    }

    @Override
    public final void initView() {
        avatarView = findViewById(R.id.avatar_view);
        nicknameRow = findViewById(R.id.nickname_row);
        idRow = findViewById(R.id.id_row);
        signatureRow = findViewById(R.id.signature_row);

        // The three text rows are shown without their leading icon.
        nicknameRow.getIconView().setVisibility(View.GONE);
        idRow.getIconView().setVisibility(View.GONE);
        signatureRow.getIconView().setVisibility(View.GONE);

        // This clickable view is matched by the first branch of onClick, which opens the avatar
        // picker.
        findViewById(2131363190).setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        idRow.setOnClickListener(this);
        signatureRow.setOnClickListener(this);

        // The list holds only the login user, so the lookup fetches this account's own profile.
        List<String> userIds = Arrays.asList(V2TIMManager.getInstance().getLoginUser());
        V2TIMManager.getInstance().getUsersInfo(userIds, new ResultCallback(this, 1));

        // The SDK keeps this listener until removeIMSDKListener is called in onDestroy; without
        // that it would still hold this activity after the screen closes.
        selfInfoListener = new SelfInfoUpdateListener(4, this);
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);
    }

    public static void updateUserInfo(NewSelfDetailActivity activity, V2TIMUserFullInfo v2TIMUserFullInfo) {
        // faceUrl is stored because the avatar picker uses it as the preselected image.
        activity.faceUrl = v2TIMUserFullInfo.getFaceUrl();
        int px = activity.getResources().getDimensionPixelSize(R.dimen.avatar_corner_radius);
        GlideEngine.loadUserIcon(activity.avatarView, activity.faceUrl, px);

        activity.nickname = v2TIMUserFullInfo.getNickName();
        activity.nicknameRow.setRightValue(activity.nickname);

        // A locally stored id takes the place of the IM user id when present
        activity.userId = v2TIMUserFullInfo.getUserID();
        String key = StringUnscrambler.unscramble("")
                .intern();
        if (!TextUtils.isEmpty(AppHelper.readPref(key))) {
            activity.userId = AppHelper.readPref(key);
        }
        // The row shows the chosen id, either the stored one or the IM one, and that same value is
        // what onClick hands to the id editor.
        activity.idRow.setRightValue(activity.userId);

        activity.signature = v2TIMUserFullInfo.getSelfSignature();
        // An empty or null signature shows a fixed placeholder text instead of a blank row.
        activity.signatureRow.setRightValue(TextUtils.isEmpty(activity.signature)
                ? StringUnscrambler.unscramble("")
                .intern() : activity.signature);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == 2131363190) {
            // Preset avatar choices
            ArrayList<ImageSelectActivity.ImageBean> imageBeanList = new ArrayList<>();
            // DialogHelper.appendNext advances i, not the loop body, and the loop ends once it
            // returns 26 or more. Each pass builds a thumbnail name from what appendNext appended
            // and an image name from the new i. Both are wrapped in the same prefix and suffix.
            int i = 0;
            while (i < 26) {
                ImageSelectActivity.ImageBean imageBean = new ImageSelectActivity.ImageBean();
                StringBuilder thumbnailName = new StringBuilder();
                i = DialogHelper.appendNext("", i, 1, thumbnailName);
                String prefixUrl = StringUnscrambler.unscramble("").intern();
                String suffix = StringUnscrambler.unscramble("").intern();
                imageBean.setThumbnailUri(prefixUrl + thumbnailName + suffix);
                String imageName = "" + i;
                imageBean.setImageUri(prefixUrl + imageName + suffix);
                imageBeanList.add(imageBean);
            }
            Intent intent = new Intent(this, ImageSelectActivity.class);
            String title = getString(R.string.choose_avatar);
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), title);
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), 4);
            // Two extras get the same 77 dp size, converted to pixels for the current screen.
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), ScreenUtil.dip2px(77));
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), ScreenUtil.dip2px(77));
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), imageBeanList);
            // The current faceUrl is passed as both thumbnail and image of the preselected entry,
            // so the picker opens on the avatar in use.
            ImageSelectActivity.ImageBean defaultSelectedImage = new ImageSelectActivity.ImageBean(faceUrl, faceUrl, false);
            intent.putExtra(StringUnscrambler.unscramble("")
                    .intern(), defaultSelectedImage);
            // Request code 101 is the one onActivityResult checks for.
            startActivityForResult(intent, 101);
        } else if (viewId == R.id.nickname_row) {
            // The edit screens are started without a result; their changes reach this screen
            // through the onResume reload.
            startActivity(new Intent(this, NewEditNicknameActivity.class)
                    .putExtra(StringUnscrambler.unscramble("")
                            .intern(), nickname));
        } else if (viewId == R.id.id_row) {
            startActivity(new Intent(this, NewEditIdActivity.class)
                    .putExtra(StringUnscrambler.unscramble("")
                            .intern(), userId));
        } else if (viewId == R.id.signature_row) {
            startActivity(new Intent(this, NewEditSignatureActivity.class)
                    .putExtra(StringUnscrambler.unscramble("")
                            .intern(), signature));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        List<String> userIds = Arrays.asList(V2TIMManager.getInstance().getLoginUser());
        // Reloads the profile every time the screen becomes visible again, for example after
        // returning from an editor.
        V2TIMManager.getInstance().getUsersInfo(userIds, new ResultCallback(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances the addIMSDKListener call in initView.
        V2TIMManager.getInstance().removeIMSDKListener(selfInfoListener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with result code 0 and a non-null intent is handled; any other
        // combination is ignored.
        if (requestCode == 101 && resultCode == 0 && data != null) {
            ImageSelectActivity.ImageBean imageBean = (ImageSelectActivity.ImageBean) data.getSerializableExtra("");
            if (imageBean != null) {
                // The field changes at once, before setSelfInfo reports success or failure through
                // ActivityCallback.
                faceUrl = imageBean.getImageUri();
                // A fresh info object with only the face URL set is what gets sent to setSelfInfo.
                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setFaceUrl(faceUrl);
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new ActivityCallback(this, 9));
            }
        }
    }
}
