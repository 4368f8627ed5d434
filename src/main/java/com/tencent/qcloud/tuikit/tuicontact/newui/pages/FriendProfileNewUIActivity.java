/*
 * Shows one profile screen in one of several modes: a user or contact, a pending friend request, a
 * request to join a group, or a group to join. initData reads the intent extras and picks the
 * mode. Some modes fill the views at once. Others ask FriendProfilePresenter for the user, whose
 * answer arrives later in onDataSourceChanged. Button and switch handlers act on the shared mId
 * through the presenter, the IM SDK group manager, TUICore events and services, or HttpClient
 * calls to the app server. Most successful actions close the screen. initView must run before
 * initData because initData uses the views and the presenter that initView creates.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.packages.CryptoHelper;
import app.net3.NetHelper;
import app.settings.model.DialogHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerViewNew;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.WSwitch;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ImageSelectActivity;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.CustomInfoUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TUIUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactGroupApplyInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout;
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友信息界面
 */
public class FriendProfileNewUIActivity extends BaseNewUILightActivity implements IFriendProfileLayout {
    /**
     * Copied from the contact bean in setViewContentFromItemBean; decides whether the friend-only
     * rows and buttons are shown or hidden.
     */
    private boolean                  isFriend;
    /**
     * Set only when a ContactItemBean arrives, either straight from the intent or through the
     * presenter callback; it stays null in the friend-request, group-apply and group modes.
     */
    private ContactItemBean          mContactInfo;
    private LineControllerViewNew    mAddBlackView;
    /**
     * Created in initView and bound to this activity as its layout, so getUsersInfo results come
     * back through onDataSourceChanged; it must exist before initData runs.
     */
    private FriendProfilePresenter   presenter;
    private ShadeImageView           mHeadImageView;
    private TextView                 mNickNameView;
    private TextView                 mSignatureView;
    private TextView                 mIDView;
    private ImageView                mBtnCopyId;
    private ImageView                mIvFriendGoodNum;
    private ImageView                mIvVip;
    private Button                   mBtnSendMessage;
    private Button                   mBtnDelete;
    /**
     * Becomes true only in setViewContentFromGroupInfo; it turns addFriend into a group join and
     * makes initData skip the account ID display.
     */
    private boolean                  isGroup                = false;
    /**
     * Target ID taken from the intent; when non-empty it outranks every other source in initData
     * and becomes mId.
     */
    private String                   mChatId;
    /**
     * ID of the user or group on screen. Chat, delete, blacklist, mute, kick, remark and
     * background actions all target it, so a mode branch in initData or a presenter callback must
     * set it first.
     */
    private String                   mId;
    private LineControllerViewNew    mClearMessageBtn;
    private LineControllerViewNew    mChatBackground;
    private LineControllerViewNew    mMessageOptionView;
    private LineControllerViewNew    mChatTopView;
    private LineControllerViewNew    mMuteGroupBtn;
    private LineControllerViewNew    mRemoveGroupBtn;
    /**
     * Non-empty when the profile is opened from inside a group. That enables the member lookup and
     * the manage section, and forces from to 2 in initData.
     */
    private String                   groupId                = "";
    /**
     * Copied into addValue whenever groupId is present.
     */
    private String                   groupAppId             = "";
    private LinearLayout             mGroupManageGroup;
    private String                   mNickname;
    /**
     * Intent flag; shows the group manage section, and together with currUserIsManager lets a
     * manager see the add button for a non-friend.
     */
    private boolean                  loginUserIsManager     = false;
    private boolean                  currUserIsManager      = false;
    /**
     * Cached mute state of mId in groupId. getMemberInfo fills it and each successful muteMember
     * call flips it, so it picks both the duration sent and the mute button title.
     */
    private boolean                  isMute                 = false;
    private Button                   mAddFriendSendBtn;
    private TitleBarLayout           mTitleBar;
    /**
     * Thumbnail of the current chat background. It starts from the intent, is replaced after a
     * pick in onActivityResult, and decides which picker entry is preselected in
     * setChatBackground.
     */
    private String                   mChatBackgroundThumbnailUrl;
    private Button                   mAgreeBtn;
    private Button                   mRefuseBtn;
    /**
     * The pending friend request on screen; acceptFriend and refuseFriend pass it to the
     * presenter, so those buttons depend on setViewContentFromFriendApplicationBean having run.
     */
    private FriendApplicationBean    friendApplicationBean;
    private View                     mFriendApplicationVerifyArea;
    private TextView                 mFriendApplicationAddWording;
    /**
     * Source code sent to the add-friend API. It defaults to 1, may be read from two extras, and
     * is overwritten with 2 whenever groupId is present.
     */
    private int                      from                   = 1;
    /**
     * Account ID shown in place of mId; when it is empty, queryUserId asks the server for one.
     * addFriend also uses it as the source ID when from is neither 2 nor 22.
     */
    private String                   showAccId              = "";
    private String                   addKey                 = "";
    /**
     * Source ID sent by addFriend when from is 22; it holds groupAppId in a group context, or an
     * intent-supplied value otherwise.
     */
    private String                   addValue               = "";
    private LineControllerViewNew    mRemarkView;
    /**
     * Container that setupExtension rebuilds with one button per registered extension.
     */
    private ViewGroup                extensionListView;

    /**
     * Accepts the pending request through the presenter. On success it toasts, sends the applicant
     * a C2C text message and closes the screen. The message send has empty callbacks, so its
     * outcome does not affect the flow.
     */
    private void acceptFriend() {
        presenter.acceptFriendApplication(friendApplicationBean, 1, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                // The message text is the output of CryptoHelper.encrypt, not the plain wording.
                String addWordingEncoded = CryptoHelper.encrypt(StringUnscrambler._se_v1("").intern());
                V2TIMManager.getInstance().sendC2CTextMessage(
                        addWordingEncoded, friendApplicationBean.getUserId(),
                        new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                // Runs as soon as the send is started, not in its callback, so the screen closes
                // without waiting for delivery.
                FriendProfileNewUIActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the screen stays open and the SDK's errMsg is appended to a fixed
                // prefix in the toast.
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern() + errMsg);
            }
        });
    }

    /**
     * Accepts a group join application; success closes the screen, failure keeps it open with the
     * error so the user can try again.
     */
    private void acceptJoinGroupApply(ContactGroupApplyInfo info) {
        presenter.acceptJoinGroupApply(info, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                FriendProfileNewUIActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern() + errMsg);
            }
        });
    }

    private void addBlack() {
        // The presenter's blacklist calls take lists, so the single mId is wrapped in a
        // one-element list.
        List<String> users = Arrays.asList(new String[] {mId});
        presenter.addToBlackList(users);
    }

    /**
     * Two paths. In group mode the presenter joins group mId with an empty message. Otherwise the
     * server's add-friend HTTP API receives a source code, the target mId and a source ID. The
     * loading indicator shown first is dismissed in onComplete rather than in each outcome.
     */
    private void addFriend() {
        if (isGroup) {
            presenter.joinGroup(mId, "", new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    ToastUtil.toastShortMessage(getString(R.string.success));
                    FriendProfileNewUIActivity.this.finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastShortMessage(getString(R.string.contact_add_failed) + StringUnscrambler._se_v1("").intern() + errMsg);
                }
            });
        } else {
            NetHelper.showLoading(this, "", true);
            // 调用添加好友接口
            BaseRequestBean requestBean = new BaseRequestBean();
            // A from of 22 is sent to the server as 2 but keeps its own source ID below. For
            // example, from 22 with addValue "g1" sends code 2 and source "g1", while from 2 sends
            // code 2 and groupId.
            int _from = from;
            if (from == 22) {
                _from = 2;
            }
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), _from);
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), mId);
            // The source ID depends on the original from: 2 gives groupId, 22 gives addValue, and
            // anything else, including the default 1, gives showAccId, which may be empty.
            String sourceAccId;
            if (from == 2) {
                sourceAccId = groupId;
            } else if (from == 22) {
                sourceAccId = addValue;
            } else {
                sourceAccId = showAccId;
            }
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), sourceAccId);
            // The last two request parameters are always sent as empty strings.
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), "");
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), "");

            HttpClient.addFriends(requestBean, new HttpInterface() {
                @Override
                public void onSuccess(int requestCode, BaseResponseData responseData) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    // The screen closes only on success; on failure the server's message is
                    // toasted and the user stays here.
                    FriendProfileNewUIActivity.this.finish();
                }

                @Override
                public void onFailure(int requestCode, String msg) {
                    ToastUtil.toastShortMessage(msg);
                }

                @Override
                public void onComplete() {
                    NetHelper.dismissLoading();
                }
            }, 1);
        }
    }

    /**
     * Opens a chat with mId through TUICore, titled with the remark when one is set and with the
     * nickname otherwise, then closes this profile. mContactInfo must be non-null here. In this
     * activity's code, the send button is made visible only in setViewContentFromItemBean, where
     * that field is set.
     */
    private void chat() {
        Bundle bundle = new Bundle();
        bundle.putString(StringUnscrambler._se_v1("").intern(), mId);
        String name = TextUtils.isEmpty(mContactInfo.getRemark()) ? mNickname : mContactInfo.getRemark();
        bundle.putString(StringUnscrambler._se_v1("").intern(), name);
        bundle.putInt(StringUnscrambler._se_v1("").intern(), 1);
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
        finish();
    }

    /**
     * Asks for confirmation first. Only the positive button reaches onClearHistoryNotify, which
     * broadcasts a clear event; this screen deletes no messages itself.
     */
    private void clearHistory() {
        new TUIKitDialog(this)
                .builder()
                .setTitle(getString(R.string.clear_msg_tip))
                .setPositiveButton(getString(com.tencent.qcloud.tuicore.R.string.sure), this::onClearHistoryConfirm)
                .setNegativeButton(getString(com.tencent.qcloud.tuicore.R.string.cancel), this::onClearHistoryCancel)
                .show();
    }

    private void deleteBlack() {
        List<String> items = Arrays.asList(new String[] {mId});
        presenter.deleteFromBlackList(items);
    }

    /**
     * Shows only the confirmation dialog; the delete itself happens in onDeleteFriendConfirm.
     */
    private void deleteFriend() {
        String delString = StringUnscrambler._se_v1("").intern();
        new TUIKitDialog(FriendProfileNewUIActivity.this)
                .builder()
                .setTitle(delString)
                .setPositiveButton(getString(com.tencent.qcloud.tuicore.R.string.sure), this::onDeleteFriendConfirm)
                .setNegativeButton(getString(com.tencent.qcloud.tuicore.R.string.cancel), this::onDeleteFriendDialogCancel)
                .show();
    }

    /**
     * Looks up mId's member record in groupId. A null or empty result means mId is not a member,
     * so the mute and remove buttons are hidden. Otherwise the mute state is derived and shown in
     * the mute button title. Errors are ignored and leave isMute false.
     */
    private void getMemberInfo() {
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Arrays.asList(new String[] {mId}),
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        if (v2TIMGroupMemberFullInfos == null || v2TIMGroupMemberFullInfos.size() == 0) {
                            mMuteGroupBtn.setVisibility(View.GONE);
                            mRemoveGroupBtn.setVisibility(View.GONE);
                            return;
                        }
                        V2TIMGroupMemberFullInfo info = v2TIMGroupMemberFullInfos.get(0);
                        long now = System.currentTimeMillis();
                        // The comparison is made in seconds, so now is divided by 1000 first. For
                        // example, now 5,000,500 ms becomes 5,000 s; a muteUntil of 5,060 gives 60
                        // > 0, so the member counts as muted. A muteUntil of 0 or any past value
                        // gives false.
                        isMute = info.getMuteUntil() - now / 1000 > 0;
                        mMuteGroupBtn.setTitle(isMute ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                    }
                });
    }

    /**
     * Reads every intent extra, then picks one display mode in priority order. The order is: chat
     * ID, group-apply fields, then the type of the main serializable extra (ID string, contact
     * bean, friend request, group-apply info, group). The chat ID and string paths load
     * asynchronously through presenter.getUsersInfo. After the mode is set, the group member
     * lookup and account ID display are prepared, and the switch listeners are attached last.
     */
    private void initData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());
        mChatId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());

        String groupIdExtra = StringUnscrambler._se_v1("").intern();
        groupId = intent.getStringExtra(groupIdExtra);
        // The group ID may arrive under either of two extras; the second is read only when the
        // first is missing or empty.
        if (TextUtils.isEmpty(groupId)) {
            groupId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        }
        groupAppId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        loginUserIsManager = intent.getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);
        currUserIsManager = intent.getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);

        from = intent.getIntExtra(StringUnscrambler._se_v1("").intern(), 1);
        // The second extra is read only when the first gave the default 1, so an explicit value
        // other than 1 from the first extra wins.
        if (from == 1) {
            from = intent.getIntExtra(StringUnscrambler._se_v1("").intern(), 1);
        }
        mChatBackgroundThumbnailUrl = intent.getStringExtra(StringUnscrambler._se_v1("").intern());

        // In a group context the add source is always the group: from becomes 2 whatever was read
        // above, and addValue takes the group app ID.
        if (!TextUtils.isEmpty(groupId)) {
            addKey = StringUnscrambler._se_v1("").intern();
            addValue = groupAppId;
            from = 2;
        } else {
            String _addKey = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
            String _addValue = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
            // Key and value are taken only as a pair with both non-empty; otherwise both stay
            // empty strings.
            if (!TextUtils.isEmpty(_addKey) && !TextUtils.isEmpty(_addValue)) {
                addKey = _addKey;
                addValue = _addValue;
            }
            showAccId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
            if (TextUtils.isEmpty(showAccId)) {
                showAccId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
            }
        }

        String fromUser = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String fromUserNickName = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String requestMsg = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        V2TIMGroupApplication application = (V2TIMGroupApplication) intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());

        // The branches are exclusive and checked in order, so a chat ID wins even when the
        // serializable extra also holds a bean, and a fromUser wins over the serializable extra.
        if (!TextUtils.isEmpty(mChatId)) {
            mId = mChatId;
            // An empty bean is passed in; the filled contact arrives later through
            // onDataSourceChanged.
            presenter.getUsersInfo(mId, new ContactItemBean());
        } else if (!TextUtils.isEmpty(fromUser)) {
            ContactGroupApplyInfo info = new ContactGroupApplyInfo();
            info.setFromUser(fromUser);
            info.setFromUserNickName(fromUserNickName);
            info.setRequestMsg(requestMsg);
            info.setTimGroupApplication(application);
            setViewContentFromContactGroupApplyInfo(info);
        } else if (serializable instanceof String) {
            mId = (String) serializable;
            presenter.getUsersInfo((String) serializable, new ContactItemBean());
        } else if (serializable instanceof ContactItemBean) {
            mContactInfo = (ContactItemBean) serializable;
            mId = mContactInfo.getId();
            setViewContentFromItemBean(mContactInfo);
        } else if (serializable instanceof FriendApplicationBean) {
            friendApplicationBean = (FriendApplicationBean) serializable;
            mId = ((FriendApplicationBean) serializable).getUserId();
            setViewContentFromFriendApplicationBean((FriendApplicationBean) serializable);
        } else if (serializable instanceof ContactGroupApplyInfo) {
            ContactGroupApplyInfo info = (ContactGroupApplyInfo) serializable;
            setViewContentFromContactGroupApplyInfo(info);
        } else if (serializable instanceof GroupInfo) {
            GroupInfo info = (GroupInfo) serializable;
            setViewContentFromGroupInfo(info);
        }

        // Runs after the mode branch because getMemberInfo needs mId; the manage section appears
        // only for managers.
        if (!TextUtils.isEmpty(groupId)) {
            if (loginUserIsManager) {
                mGroupManageGroup.setVisibility(View.VISIBLE);
            }
            getMemberInfo();
        }

        // Group mode skips account IDs. On the asynchronous paths mContactInfo is still null here,
        // so the add button is decided later in onDataSourceChanged or queryUserId.
        if (!isGroup) {
            if (!TextUtils.isEmpty(showAccId)) {
                // 显示账号不为空则显示账号
                mIDView.setText(showAccId);
                if (mContactInfo != null && !mContactInfo.isFriend()) {
                    mAddFriendSendBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // 显示账号为空则获取用户ID
                queryUserId();
            }
        }
        // Attached after the synchronous mode branches above have set the initial switch states.
        initEvent();
    }

    private void initEvent() {
        mChatTopView.setCheckListener(this::onConversationTopChanged);
        mAddBlackView.setCheckListener(this::onBlackListChanged);
        mMessageOptionView.setCheckListener(this::onMessageOptChanged);
    }

    /**
     * Binds views and click handlers, then creates the presenter. The accept and refuse handlers
     * set here act on friend requests; setViewContentFromContactGroupApplyInfo replaces them for
     * group applications.
     */
    private void initView() {
        mTitleBar = findViewById(R.id.friend_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.profile_detail), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.getRightGroup().setVisibility(View.VISIBLE);
        mTitleBar.setRightIcon(com.tencent.qcloud.tuikit.timcommon.R.drawable.ic_more);
        mTitleBar.setOnLeftClickListener(this::onBackClick);
        mTitleBar.setOnRightClickListener(this::onMoreClick);

        mHeadImageView = findViewById(R.id.friend_icon);
        mNickNameView = findViewById(R.id.friend_nick_name);
        mIvFriendGoodNum = findViewById(R.id.iv_friend_good_num);
        mIvVip = findViewById(R.id.iv_vip);
        mSignatureView = findViewById(R.id.friend_signature);
        mIDView = findViewById(R.id.friend_account);
        mBtnCopyId = findViewById(R.id.btn_copy_id);
        mBtnCopyId.setOnClickListener(this::onCopyIdClick);
        mRemarkView = findViewById(R.id.remark);
        mRemarkView.setOnClickListener(this::onRemarkClick);
        mMessageOptionView = findViewById(R.id.msg_rev_opt);
        mChatTopView = findViewById(R.id.chat_to_top);
        mClearMessageBtn = findViewById(R.id.btn_clear_chat_history);
        mClearMessageBtn.setOnClickListener(this::onClearHistoryClick);
        mChatBackground = findViewById(R.id.chat_background);
        mChatBackground.setOnClickListener(this::onChatBackgroundClick);
        mAddBlackView = findViewById(R.id.blackList);
        mGroupManageGroup = findViewById(R.id.group_manage_group);
        mMuteGroupBtn = findViewById(R.id.mute_group_btn);
        mMuteGroupBtn.setOnClickListener(this::onMuteMemberClick);
        mRemoveGroupBtn = findViewById(R.id.remove_group_btn);
        mRemoveGroupBtn.setOnClickListener(this::onRemoveMemberClick);
        mBtnSendMessage = findViewById(R.id.btn_send_message);
        mBtnSendMessage.setOnClickListener(this::onSendMessageClick);
        mBtnDelete = findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this::onDeleteFriendClick);
        mAddFriendSendBtn = findViewById(R.id.add_friend_send_btn);
        mAddFriendSendBtn.setOnClickListener(this::onAddFriendClick);
        mAgreeBtn = findViewById(R.id.agree_button);
        mAgreeBtn.setOnClickListener(this::onAcceptFriendClick);
        mRefuseBtn = findViewById(R.id.refuse_button);
        mRefuseBtn.setOnClickListener(this::onRefuseFriendClick);

        mFriendApplicationVerifyArea = findViewById(R.id.friend_application_verify_area);
        mFriendApplicationAddWording = findViewById(R.id.friend_application_add_wording);
        extensionListView = findViewById(R.id.extension_list);
        // Clips each card's children to the outline of its background, so content stays inside the
        // card shape.
        findViewById(R.id.friend_info_group_1).setClipToOutline(true);
        findViewById(R.id.friend_info_group_2).setClipToOutline(true);
        findViewById(R.id.friend_info_group_3).setClipToOutline(true);
        findViewById(R.id.group_manage_group).setClipToOutline(true);

        presenter = new FriendProfilePresenter();
        presenter.setFriendProfileLayout(this);
    }

    /**
     * Broadcasts a clear-history event for mId through TUICore; whatever subscribes to it does the
     * clearing.
     */
    private void onClearHistoryNotify(View v) {
        Map<String, Object> param = new HashMap<>();
        param.put(StringUnscrambler._se_v1("").intern(), mId);
        TUICore.notifyEvent(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), param);
    }

    private void onClearHistoryConfirm(View v) {
        onClearHistoryNotify(null);
    }

    private void onClearHistoryCancel(View v) {
        // do nothing
    }

    /**
     * Removes mId from the friend list. On success the screen closes; on failure it stays open
     * with an error toast.
     */
    private void onDeleteFriendConfirm(View v) {
        List<String> list = new ArrayList<>();
        list.add(mId);
        presenter.deleteFriend(list, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                FriendProfileNewUIActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern() + errMsg);
            }
        });
    }

    private void onDeleteFriendDialogCancel(View v) {
        // do nothing
    }

    private void onConversationTopChanged(WSwitch v, boolean isChecked) {
        if (presenter != null) {
            // Pins or unpins the conversation with mId to match the switch.
            presenter.setConversationTop(mId, isChecked);
        }
    }

    private void onBlackListChanged(WSwitch v, boolean isChecked) {
        // Switching on adds mId to the blacklist and switching off removes it, with no
        // confirmation either way.
        if (isChecked) {
            addBlack();
        } else {
            deleteBlack();
        }
    }

    private void onMessageOptChanged(WSwitch v, boolean isChecked) {
        if (presenter != null) {
            List<String> list = new ArrayList<>();
            list.add(mId);
            // Passes the switch state straight to the presenter as the receive option for mId.
            presenter.setC2CReceiveMessageOpt(list, isChecked);
        }
    }

    private void onBackClick(View v) {
        FriendProfileNewUIActivity.this.finish();
    }

    private void onMoreClick(View v) {
        showMoreDialog();
    }

    private void onAddFriendClick(View v) {
        addFriend();
    }

    private void onAcceptFriendClick(View v) {
        acceptFriend();
    }

    private void onRefuseFriendClick(View v) {
        refuseFriend();
    }

    private void onCopyIdClick(View v) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(StringUnscrambler._se_v1("").intern());
        // Copies whatever mIDView shows at that moment: showAccId, a server-queried account ID or
        // mId, depending on which was set last.
        String accID = mIDView.getText().toString();
        cmb.setPrimaryClip(ClipData.newPlainText(StringUnscrambler._se_v1("").intern(), accID));
        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
    }

    private void onRemarkClick(View v) {
        Intent intent = new Intent(FriendProfileNewUIActivity.this, FriendEditRemarkNewUIActivity.class);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), mContactInfo);
        // Request code 200 links the remark editor's result to the refresh in onActivityResult.
        startActivityForResult(intent, 200);
    }

    private void onClearHistoryClick(View v) {
        clearHistory();
    }

    private void onChatBackgroundClick(View v) {
        setChatBackground();
    }

    private void onMuteMemberClick(View v) {
        muteMemberDialog();
    }

    private void onRemoveMemberClick(View v) {
        removeMemberDialog();
    }

    private void onSendMessageClick(View v) {
        chat();
    }

    private void onDeleteFriendClick(View v) {
        deleteFriend();
    }

    private void onMuteMemberConfirm(View v) {
        muteMember();
    }

    private void onMuteMemberDialogCancel(View v) {
        // do nothing
    }

    private void onRemoveMemberConfirm(View v) {
        removeMember();
    }

    private void onRemoveMemberDialogCancel(View v) {
        // do nothing
    }

    /**
     * Bound as a lambda in setViewContentFromContactGroupApplyInfo, so it receives the exact
     * application being shown.
     */
    private void onAcceptGroupApplyClick(ContactGroupApplyInfo info, View v) {
        acceptJoinGroupApply(info);
    }


    private void onRefuseGroupApplyClick(ContactGroupApplyInfo info, View v) {
        refuseJoinGroupApply(info);
    }

    // The names the shared click dispatchers (ClickDispatcher 9/10, SettingsNavigationListener 1-4) call.
    public static void y(TUIExtensionInfo extension, View v) {
        // Forwards to onExtensionClick with the same arguments.
        onExtensionClick(extension, v);
    }

    public static void e(Dialog dialog, View v) {
        // Forwards to onMoreDialogCancelClick, which dismisses the given dialog.
        onMoreDialogCancelClick(dialog, v);
    }

    public static void r(View v) {
    }

    public static void C(View v) {
    }

    public static void B(View v) {
    }

    public static void D(View v) {
    }

    /**
     * Calls the extension's listener with null parameters; an extension without a listener does
     * nothing when clicked.
     */
    private static void onExtensionClick(TUIExtensionInfo extension, View v) {
        if (extension.getExtensionListener() != null) {
            extension.getExtensionListener().onClicked(null);
        }
    }

    private static void onMoreDialogCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Toggles the mute. When not muted it sends 31,536,000 (60 × 60 × 24 × 365, the seconds in 365
     * days); when muted it sends 0. isMute and the button title change only on success, so a
     * failed call leaves both as they were.
     */
    private void muteMember() {
        int muteTime;
        if (!isMute) {
            muteTime = 60 * 60 * 24 * 365;
        } else {
            muteTime = 0;
        }

        V2TIMManager.getGroupManager().muteGroupMember(groupId, mId, muteTime, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                isMute = !isMute;
                mMuteGroupBtn.setTitle(isMute ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void muteMemberDialog() {
        // Unmuting runs at once; only muting asks for confirmation.
        if (isMute) {
            // 已经被禁言则直接取消禁言
            muteMember();
        } else {
            // 未被禁言则先提示是否确认禁言
            new TUIKitDialog(this)
                    .builder()
                    .setTitle(StringUnscrambler._se_v1("").intern())
                    .setPositiveButton(getString(com.tencent.qcloud.tuicore.R.string.sure), this::onMuteMemberConfirm)
                    .setNegativeButton(getString(com.tencent.qcloud.tuicore.R.string.cancel), this::onMuteMemberDialogCancel)
                    .show();
        }
    }

    /**
     * Asks the app server for mId's account ID. A non-empty value replaces the mIDView text.
     * Otherwise the add button is shown only when a manager is viewing a loaded contact who is not
     * a friend, and hidden in every other case. A failed request changes nothing on screen.
     */
    private void queryUserId() {
        // 调用接口查询该用户的账号并显示
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), mId);
        HttpClient.queryUserId(requestBean, new HttpInterface() {
            @Override
            public void onSuccess(int requestCode, BaseResponseData responseData) {
                // The data object is serialized and parsed back so that, whatever its type, it can
                // be read by key as a JSONObject.
                JSONObject joData = JSON.parseObject(JSON.toJSONString(responseData.getData()));
                String key = StringUnscrambler._se_v1("").intern();
                if (joData != null
                        && joData.containsKey(key)
                        && !TextUtils.isEmpty(joData.getString(key))) {
                    mIDView.setText(joData.getString(key));
                } else {
                    // 查询为空时，管理员查看非好友则显示添加好友按钮，否则隐藏
                    if ((currUserIsManager || loginUserIsManager)
                            && mContactInfo != null && !mContactInfo.isFriend()) {
                        mAddFriendSendBtn.setVisibility(View.VISIBLE);
                    } else {
                        mAddFriendSendBtn.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int requestCode, String msg) {
            }

            @Override
            public void onComplete() {
                NetHelper.dismissLoading();
            }
        }, 1);
    }

    private void refuseFriend() {
        // Refuses the pending friend request; success closes the screen, failure keeps it open
        // with the error appended to the toast.
        presenter.refuseFriendApplication(friendApplicationBean, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                FriendProfileNewUIActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern() + errMsg);
            }
        });
    }

    private void refuseJoinGroupApply(ContactGroupApplyInfo info) {
        // Refuses the group application with an empty reason; as with accepting, only success
        // closes the screen.
        presenter.refuseJoinGroupApply(info, "", new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                FriendProfileNewUIActivity.this.finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern() + errMsg);
            }
        });
    }

    private void removeMember() {
        // Kicks mId from groupId with an empty reason. Success closes the screen; failure toasts
        // the SDK's description and stays.
        V2TIMManager.getGroupManager().kickGroupMember(groupId, Arrays.asList(new String[] {mId}), "",
                new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage(desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                        ToastUtil.toastLongMessage(StringUnscrambler._se_v1("").intern());
                        FriendProfileNewUIActivity.this.finish();
                    }
                });
    }

    private void removeMemberDialog() {
        new TUIKitDialog(this)
                .builder()
                .setTitle(StringUnscrambler._se_v1("").intern())
                .setPositiveButton(getString(com.tencent.qcloud.tuicore.R.string.sure), this::onRemoveMemberConfirm)
                .setNegativeButton(getString(com.tencent.qcloud.tuicore.R.string.cancel), this::onRemoveMemberDialogCancel)
                .show();
    }

    /**
     * Builds the picker list: first one entry marked as the default, then one entry per loop pass.
     * It then opens ImageSelectActivity with request code 1001, which onActivityResult waits for.
     * Item sizes are given in dp (186 and 124) and converted to pixels for the screen.
     */
    private void setChatBackground() {
        ArrayList<ImageSelectActivity.ImageBean> imageBeanList = new ArrayList<>();
        ImageSelectActivity.ImageBean emptyImageBean = new ImageSelectActivity.ImageBean();
        emptyImageBean.setDefault(true);
        imageBeanList.add(emptyImageBean);
        int i = 0;
        // The counter is advanced by appendNext, which also writes the image name into the
        // builder; the loop ends once the returned value reaches 7.
        while (i < 7) {
            ImageSelectActivity.ImageBean imageBean = new ImageSelectActivity.ImageBean();
            StringBuilder imageNameBuilder = new StringBuilder();
            // 写入图片序号并返回下一个序号
            i = DialogHelper.appendNext("", i, 1, imageNameBuilder);
            String imageName = imageNameBuilder.toString();
            String uriPrefix = StringUnscrambler._se_v1("").intern();
            imageBean.setImageUri(uriPrefix
                    + imageName + StringUnscrambler._se_v1("").intern());
            imageBean.setThumbnailUri(uriPrefix
                    + i + StringUnscrambler._se_v1("").intern());
            imageBeanList.add(imageBean);
        }
        Intent intent = new Intent(FriendProfileNewUIActivity.this, ImageSelectActivity.class);
        String intentTitle = getResources().getString(R.string.chat_background_title);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), intentTitle);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), 2);
        int imageWithDp = 186;
        int itemSize = ScreenUtil.dip2px(imageWithDp);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), itemSize);
        int imageHeightDp = 124;
        int thumbnailSize = ScreenUtil.dip2px(imageHeightDp);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), thumbnailSize);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), imageBeanList);
        String currentKey = StringUnscrambler._se_v1("").intern();
        //如果用户设置过自定义背景，则将当前用户背景设置为选择对象
        if (!TextUtils.isEmpty(mChatBackgroundThumbnailUrl)
                && !TextUtils.equals(StringUnscrambler._se_v1("").intern(), mChatBackgroundThumbnailUrl)) {
            ImageSelectActivity.ImageBean currentImageBean =
                    new ImageSelectActivity.ImageBean(mChatBackgroundThumbnailUrl, "", false);
            intent.putExtra(currentKey, currentImageBean);
        } else {//否则用默认背景图片作为默认选项
            intent.putExtra(currentKey, emptyImageBean);
        }
        intent.putExtra(StringUnscrambler._se_v1("").intern(), true);
        startActivityForResult(intent, 1001);
    }

    /**
     * Group-apply mode. It shows the applicant and the request message, and points agree and
     * refuse at the group-application handlers. It also hides the chat, delete, remark and
     * settings groups, which do not apply to an applicant.
     */
    private void setViewContentFromContactGroupApplyInfo(ContactGroupApplyInfo info) {
        mId = info.getFromUser();
        mNickname = info.getFromUserNickName();
        mNickNameView.setText(TextUtils.isEmpty(mNickname) ? mId : mNickname);

        mFriendApplicationVerifyArea.setVisibility(View.VISIBLE);
        mFriendApplicationAddWording.setText(info.getRequestMsg());
        mAgreeBtn.setVisibility(View.VISIBLE);
        mAgreeBtn.setText(R.string.accept);
        // Replaces onAcceptFriendClick from initView, so agree acts on this group application;
        // friendApplicationBean stays null in this mode.
        mAgreeBtn.setOnClickListener((v) -> onAcceptGroupApplyClick(info, v));

        mRefuseBtn.setVisibility(View.VISIBLE);
        mRefuseBtn.setText(R.string.refuse);
        mRefuseBtn.setOnClickListener((v)-> onRefuseGroupApplyClick(info, v));

        mBtnSendMessage.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.GONE);
        mRemarkView.setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_2).setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_3).setVisibility(View.GONE);
        CustomInfoUtil.showCustomStyleById(isGroup, mId, this, mNickNameView, mIvVip, mIvFriendGoodNum);
    }

    /**
     * Friend-request mode. It keeps the accept and refuse handlers from initView, which read the
     * friendApplicationBean stored here, and hides the friend-only controls.
     */
    private void setViewContentFromFriendApplicationBean(FriendApplicationBean bean) {
        friendApplicationBean = bean;
        mId = bean.getUserId();
        mNickname = bean.getNickName();
        mNickNameView.setText(TextUtils.isEmpty(mNickname) ? mId : mNickname);
        GlideEngine.loadUserIcon(mHeadImageView, bean.getFaceUrl(), 22);

        mFriendApplicationVerifyArea.setVisibility(View.VISIBLE);
        mFriendApplicationAddWording.setText(bean.getAddWording());
        mAgreeBtn.setVisibility(View.VISIBLE);
        mRefuseBtn.setVisibility(View.VISIBLE);

        mBtnSendMessage.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.GONE);
        mRemarkView.setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_2).setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_3).setVisibility(View.GONE);
        CustomInfoUtil.showCustomStyleById(isGroup, mId, this, mNickNameView, mIvVip, mIvFriendGoodNum);

    }

    /**
     * Group mode. isGroup is set before anything reads it, so addFriend joins the group and
     * showCustomStyleById receives true. The add button is relabelled for joining. The icon loader
     * also gets a default resource chosen from the group type.
     */
    private void setViewContentFromGroupInfo(GroupInfo info) {
        mTitleBar.setTitle(getResources().getString(R.string.add_group), ITitleBarLayout.Position.MIDDLE);
        isGroup = true;

        mId = info.getId();
        mNickname = info.getGroupName();
        mNickNameView.setText(mNickname);
        mSignatureView.setText(info.getGroupType());
        GlideEngine.loadUserIcon(mHeadImageView, info.getFaceUrl(),
                TUIUtil.getDefaultGroupIconResIDByGroupType(this, info.getGroupType()),
                22);

        mAddFriendSendBtn.setVisibility(View.VISIBLE);
        mAddFriendSendBtn.setText(R.string.add_group);
        mBtnSendMessage.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.GONE);
        mRemarkView.setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_2).setVisibility(View.GONE);
        findViewById(R.id.friend_info_group_3).setVisibility(View.GONE);
        CustomInfoUtil.showCustomStyleById(isGroup, mId, this, mNickNameView, mIvVip, mIvFriendGoodNum);

    }

    /**
     * Contact mode. It fills the text and avatar, sets the pin and blacklist switches, and shows
     * either the friend controls or the add button. The self-profile check then overrides those
     * choices, and finally the extension buttons are rebuilt. It is reached both from initData and
     * from onDataSourceChanged.
     */
    private void setViewContentFromItemBean(ContactItemBean bean) {
        mContactInfo = bean;

        isFriend = mContactInfo.isFriend();
        mNickname = mContactInfo.getNickName();
        mNickNameView.setText(TextUtils.isEmpty(mNickname) ? mId : mNickname);
        mSignatureView.setText(mContactInfo.getSignature());
        mIDView.setText(mId);
        GlideEngine.loadUserIcon(mHeadImageView, mContactInfo.getAvatarUrl(), 22);

        // The pin state comes from the presenter, not from the bean.
        mChatTopView.setChecked(presenter.isTopConversation(mId));
        mAddBlackView.setChecked(mContactInfo.isBlackList());
        mRemarkView.setContent(mContactInfo.getRemark());
        if (isFriend) {
            mBtnSendMessage.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.VISIBLE);
            mRemarkView.setVisibility(View.VISIBLE);
            mMessageOptionView.setVisibility(View.VISIBLE);
            mChatTopView.setVisibility(View.VISIBLE);
            mClearMessageBtn.setVisibility(View.VISIBLE);
            mChatBackground.setVisibility(View.VISIBLE);
            // Only friends have a receive option to show, so it is fetched only in this branch.
            updateMessageOptionView();
        } else {
            mBtnSendMessage.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            mAddFriendSendBtn.setVisibility(View.VISIBLE);
            mRemarkView.setVisibility(View.GONE);
        }
        // 查看自己的资料时隐藏发送消息、删除、添加以及黑名单按钮
        if (TextUtils.equals(mId, TUILogin.getLoginUser())) {
            mBtnSendMessage.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            mAddFriendSendBtn.setVisibility(View.GONE);
            mAddBlackView.setVisibility(View.GONE);
        }
        CustomInfoUtil.showCustomStyleById(isGroup, mId, this, mNickNameView, mIvVip, mIvFriendGoodNum);
        setupExtension();
    }

    /**
     * Asks TUICore for the extensions registered for this profile, with mId as a parameter. It
     * sorts them by TUIExtensionInfo's natural order and adds one button each. removeAllViews
     * comes first because onDataSourceChanged runs this twice, once directly and once through
     * setViewContentFromItemBean, and buttons would otherwise repeat.
     */
    private void setupExtension() {
        Map<String, Object> param = new HashMap<>();
        param.put(StringUnscrambler._se_v1("").intern(), mId);
        List<TUIExtensionInfo> extensions = TUICore.getExtensionList(StringUnscrambler._se_v1("").intern(), param);
        Collections.sort(extensions);

        extensionListView.removeAllViews();
        for (TUIExtensionInfo extension : extensions) {
            View view = getLayoutInflater().inflate(R.layout.contact_friend_profile_item_layout_new, null);
            Button button = view.findViewById(R.id.item_button);
            button.setText(extension.getText());
            button.setOnClickListener((v) -> onExtensionClick(extension, v));
            extensionListView.addView(view);
        }
    }

    /**
     * Bottom sheet of actions: full screen width, attached to the bottom, with a transparent
     * window background. Only position 0 does anything beyond dismissing: it starts a TUICore
     * activity with mId passed as a number.
     */
    private void showMoreDialog() {
        View contentView = View.inflate(this, R.layout.contact_bottom_select_sheet, null);
        Dialog dialog = new Dialog(this, R.style.ContactBottomSelectSheet);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = win.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = display.getWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.ContactBottomSelectSheet_Anim);
        }
        ListView sheetList = contentView.findViewById(R.id.item_list);
        ArrayList<String> sheetItems = StringUtil.getSheetItems(StringUnscrambler._se_v1("").intern());
        sheetList.setAdapter(new ArrayAdapter<String>(this, R.layout.contact_bottom_sheet_item, R.id.sheet_item, sheetItems));
        sheetList.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                long userID = 0;
                try {
                    // A non-numeric mId is caught and leaves userID at 0, and the activity is
                    // still started with that value.
                    userID = Long.parseLong(mId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putLong(StringUnscrambler._se_v1("").intern(), userID);
                TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
            }
        });
        View cancelBtn = contentView.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener((v) -> onMoreDialogCancelClick(dialog, v));
        dialog.show();
    }

    /**
     * Fetches mId's receive option and sets the switch to it; errors leave the switch unchanged.
     */
    private void updateMessageOptionView() {
        List<String> list = new ArrayList<>();
        list.add(mId);
        presenter.getC2CReceiveMessageOpt(list, new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mMessageOptionView.setChecked(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a confirmed remark edit, the contact is reloaded so the new remark arrives through
        // onDataSourceChanged. A cancelled edit reloads nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            presenter.getUsersInfo(mId, new ContactItemBean());
            return;
        }
        // The background result is handled whenever data is present, whatever the resultCode. A
        // missing image bean is only logged.
        if (requestCode == 1001 && data != null) {
            ImageSelectActivity.ImageBean backgroundImageBean =
                    (ImageSelectActivity.ImageBean) data.getSerializableExtra(StringUnscrambler._se_v1("").intern());
            String tag = StringUnscrambler._se_v1("").intern();
            if (backgroundImageBean == null) {
                TUIContactLog.e(tag, StringUnscrambler._se_v1("").intern());
                return;
            }

            String newImageUrl = backgroundImageBean.getLocalPath();
            String newImageUrlThumbnail = backgroundImageBean.getThumbnailUri();
            TUIContactLog.d(tag, StringUnscrambler._se_v1("").intern() + newImageUrl);

            mChatBackgroundThumbnailUrl = newImageUrlThumbnail;

            Map<String, Object> param = new HashMap<>();
            param.put(StringUnscrambler._se_v1("").intern(), mId);
            // The thumbnail and the local path are joined with a separator into one string, which
            // is passed to the TUICore service call along with mId.
            String backgroundUrl = newImageUrlThumbnail + StringUnscrambler._se_v1("").intern() + newImageUrl;
            param.put(StringUnscrambler._se_v1("").intern(), backgroundUrl);

            TUICore.callService(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    param);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before initView binds views, and initView must precede initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile_new);
        initView();
        initData();
    }

    /**
     * Presenter callback after getUsersInfo; it re-renders the whole contact, then adjusts the add
     * button. The checks run in order: the showAccId rule, then the self check, then the manager
     * rule. So a manager viewing a non-friend always gets the button, even on their own profile.
     */
    @Override
    public void onDataSourceChanged(ContactItemBean dataSource) {
        setViewContentFromItemBean(dataSource);
        setupExtension();

        if (dataSource.isFriend()) {
            updateMessageOptionView();
            mClearMessageBtn.setVisibility(View.VISIBLE);
        }
        // mNickname was just set from dataSource in setViewContentFromItemBean, so this applies
        // the same nickname-or-ID choice again.
        if (!TextUtils.isEmpty(mNickname)) {
            mNickNameView.setText(mNickname);
        } else {
            mNickNameView.setText(mId);
        }
        if (!TextUtils.isEmpty(dataSource.getAvatarUrl())) {
            GlideEngine.loadUserIcon(mHeadImageView, dataSource.getAvatarUrl(), 22);
        }

        // Same account-ID rule as initData. On the asynchronous paths with no showAccId,
        // queryUserId runs both there and here.
        if (!TextUtils.isEmpty(showAccId)) {
            // 显示账号不为空则显示账号
            mIDView.setText(showAccId);
            if (!dataSource.isFriend()) {
                mAddFriendSendBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示账号为空则获取用户ID
            queryUserId();
        }
        // 查看自己的资料时隐藏添加按钮
        if (TextUtils.equals(mId, TUILogin.getLoginUser())) {
            mAddFriendSendBtn.setVisibility(View.GONE);
        }
        // 如果有群权限并被查询的用户不是好友则显示添加按钮
        if ((currUserIsManager || loginUserIsManager) && !dataSource.isFriend()) {
            mAddFriendSendBtn.setVisibility(View.VISIBLE);
        }
    }
}
