/*
 * Shows a group chat on top of TUIBaseChatFragment and adds group-specific behavior to it.
 * onCreateView reads a GroupInfo from the fragment arguments; initView then wires the presenter,
 * chat info, message click handlers and title bar extension, and getCustomInfo loads the group's
 * custom fields to show a notice or an expiry dialog. onResume fetches the group again on each
 * resume to recompute loginUserIsManager, the revoke permission and canCheckUserDetail, which the
 * user icon click handler reads later. The expiry dialog can lead to quitGroup, which dismisses or
 * leaves the group and finishes the activity. A presenter must be supplied through setPresenter
 * before the view is created.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.diagnostics.CryptoServerUtils;
import app.settings.model.DialogHelper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.dialog.MyCommonAlertDialog;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServerUrlMessageBean;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.ServerUrlDialog;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUIGroupChatFragment extends TUIBaseChatFragment {
    private static final String TAG = "";
    /**
     * Set only in onCreateView from the fragment arguments; every other method dereferences it
     * without a null check.
     */
    private GroupInfo groupInfo;
    /**
     * Injected through setPresenter and not created here, so it must be set before initView runs
     * or presenter.setGroupInfo fails.
     */
    private GroupChatPresenter presenter;

    /**
     * Packs the member id, group id and both role flags into a Bundle under fixed keys and asks
     * TUICore to start the page registered under another fixed name. The admin flag describes the
     * viewed member, and loginIsAdmin describes the logged-in user.
     */
    private void goUserInfo(String userId, String groupId, boolean admin, boolean loginIsAdmin) {
        Bundle bundle = new Bundle();
        bundle.putString(StringUnscrambler._se_v1("").intern(), userId);
        bundle.putString(StringUnscrambler._se_v1("").intern(), groupId);
        bundle.putBoolean(StringUnscrambler._se_v1("").intern(), loginIsAdmin);
        bundle.putBoolean(StringUnscrambler._se_v1("").intern(), admin);
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
    }

    /**
     * Asks for confirmation, with a different title for owners and other members. On confirm, an
     * owner dismisses the whole group and anyone else only leaves it.
     */
    private void quitGroup(boolean isOwner) {
        TUIKitDialog dialog = new TUIKitDialog(getContext());
        DialogHelper.setupDialog(dialog, true, true)
              .setTitle(isOwner ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern())
              .setDialogWidth(0.75f)
              .setPositiveButton(getContext().getString(com.tencent.qcloud.tuicore.R.string.sure), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (isOwner) {
                          V2TIMManager.getInstance().dismissGroup(TUIGroupChatFragment.this.groupInfo.getId(),
                              new V2TIMCallback() {
                                  @Override
                                  public void onError(int code, String desc) {
                                      ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc));
                                  }

                                  @Override
                                  public void onSuccess() {
                                      // Both branches finish the host activity only on success, so
                                      // a failed dismiss or quit leaves the chat open and shows a
                                      // toast.
                                      getActivity().finish();
                                  }
                              });
                      } else {
                          V2TIMManager.getInstance().quitGroup(TUIGroupChatFragment.this.groupInfo.getId(), new V2TIMCallback() {
                              @Override
                              public void onError(int code, String desc) {
                                  ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc));
                              }

                              @Override
                              public void onSuccess() {
                                  getActivity().finish();
                              }
                          });
                      }
                  }

              }).setNegativeButton(getContext().getString(com.tencent.qcloud.tuicore.R.string.cancel), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                  }
              }).show();
    }

    /**
     * Asks TUICore for title bar extensions, keyed by group id under one of two parameter names
     * depending on whether the id is a topic group. Only the first extension returned is used;
     * with an empty list the right icon and click handler stay as the base fragment left them.
     */
    private void setTitleBarExtension() {
        Map<String, Object> param = new HashMap<>();
        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
            param.put(StringUnscrambler._se_v1("").intern(), groupInfo.getId());
        } else {
            param.put(StringUnscrambler._se_v1("").intern(), groupInfo.getId());
        }
        List<TUIExtensionInfo> extensionInfoList = TUICore.getExtensionList(StringUnscrambler._se_v1("").intern(), param);
        if (!extensionInfoList.isEmpty()) {
            TUIExtensionInfo extensionInfo = extensionInfoList.get(0);
            // getIcon returns an Object, and it is cast to Integer here, so an extension that
            // supplies any other icon type throws ClassCastException.
            titleBar.setRightIcon((Integer) extensionInfo.getIcon());
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TUIExtensionEventListener onClickListener = extensionInfo.getExtensionListener();
                    if (onClickListener != null) {
                        // The parameters are rebuilt at click time rather than reused, so the
                        // background thumbnail URL passed is its value when tapped, not when the
                        // bar was set up.
                        Map<String, Object> param = new HashMap<>();
                        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
                            param.put(StringUnscrambler._se_v1("").intern(), groupInfo.getId());
                        } else {
                            param.put(StringUnscrambler._se_v1("").intern(), groupInfo.getId());
                        }
                        param.put(StringUnscrambler._se_v1("").intern(), mChatBackgroundThumbnailUrl);
                        onClickListener.onClicked(param);
                    }
                }
            });
        }
    }

    /**
     * Shows the expired-group alert. The tip flag decides whether the body gets a role-specific
     * explanation or stays an empty string.
     */
    private void showGroupExpireDate(boolean tip, boolean isOwner) {
        MyCommonAlertDialog dialog = new MyCommonAlertDialog(getContext());
        String content = "";
        if (tip) {
            content = isOwner ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
        }
        MyCommonAlertDialog.AlertDialogListener listener = new MyCommonAlertDialog.AlertDialogListener() {
            @Override
            public void onCancel() {
                // The cancel action is the destructive one: it opens quitGroup's confirmation,
                // which dismisses the group for an owner and leaves it for a member.
                quitGroup(isOwner);
            }

            @Override
            public void onOK() {
                // The OK action only closes the chat screen; group membership is not changed.
                getActivity().finish();
            }
        };
        dialog.init(false, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            content, listener);
        dialog.setDialogType(1001);
        dialog.show();
    }

    /**
     * Shows a notice text in an alert whose OK button dismisses it; the cancel callback does
     * nothing.
     */
    private void showNotice(String notice) {
        MyCommonAlertDialog dialog = new MyCommonAlertDialog(getContext());
        MyCommonAlertDialog.AlertDialogListener listener = new MyCommonAlertDialog.AlertDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOK() {
                dialog.dismiss();
            }
        };

        dialog.init(true, StringUnscrambler._se_v1("").intern(), notice, StringUnscrambler._se_v1("").intern(),
            "", listener);
        dialog.setDialogType(1000);
        dialog.show();
    }

    @Override
    public ChatInfo getChatInfo() {
        return groupInfo;
    }

    /**
     * Fetches this group's info once when called (onCreateView calls it after initView) and reacts
     * to two custom info fields. Only the first result in the returned list is examined.
     */
    public void getCustomInfo() {
        V2TIMManager.getGroupManager().getGroupsInfo(Arrays.asList(groupInfo.getId()), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                // The toast text is built by StringUtil.builderOf from the error code and two
                // fixed strings, followed by the converted IM error.
                ToastUtil.toastShortMessage(StringUtil.builderOf(code, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).append(ErrorMessageConverter.convertIMError(code, desc)).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults.size() > 0) {
                    // Custom info values are raw bytes, so each one is turned into a String with
                    // the platform default charset before it is compared.
                    Map<String, byte[]> customInfo = v2TIMGroupInfoResults.get(0).getGroupInfo().getCustomInfo();
                    if (customInfo.containsKey(StringUnscrambler._se_v1("").intern())) {
                        if (new String(customInfo.get(StringUnscrambler._se_v1("").intern())).equals(StringUnscrambler._se_v1("").intern())) {
                            // The notice is shown only when the flag field matches and the group
                            // notification is non-empty; an empty or null notification shows
                            // nothing.
                            if (!TextUtils.isEmpty(v2TIMGroupInfoResults.get(0).getGroupInfo().getNotification())) {
                                chatView.showCustomNotice(v2TIMGroupInfoResults.get(0).getGroupInfo().getNotification());
                            }
                        }
                    }
                    // An expiry date in the past makes the group unusable; only the owner gets the owner's text
                    if (customInfo.containsKey(StringUnscrambler._se_v1("").intern())) {
                        String dateString = new String(customInfo.get(StringUnscrambler._se_v1("").intern()));
                        if (!TextUtils.isEmpty(dateString)) {
                            // The stored bytes are parsed as a date by CryptoServerUtils; an empty
                            // value skips the expiry check entirely.
                            Date expireDate = CryptoServerUtils.parseDate(dateString);
                            Date currentDate = new Date();
                            // The dialog appears only when the expiry instant is strictly earlier
                            // than now. For example, an expiry one millisecond in the future shows
                            // nothing.
                            if (expireDate.getTime() < currentDate.getTime()) {
                                // isWithinLastWeek compares the past expiry date to now, and its
                                // result becomes the tip flag, which chooses between an
                                // explanatory body and an empty one.
                                boolean nearExpire = CryptoServerUtils.isWithinLastWeek(expireDate, currentDate);
                                // Only the SUPER role counts as owner here; an ADMIN gets the
                                // member variant and would quit rather than dismiss.
                                boolean isOwner = v2TIMGroupInfoResults.get(0).getGroupInfo().getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
                                showGroupExpireDate(nearExpire, isOwner);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * super.initView runs first so that chatView exists before the presenter and chat info are
     * attached to it. The presenter receives groupInfo before chatView gets it as chat info.
     */
    @Override
    public void initView(boolean autoScrollEnd) {
        super.initView(autoScrollEnd);
        chatView.setPresenter(presenter);
        presenter.setGroupInfo(groupInfo);
        chatView.setChatInfo(groupInfo);
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onMessageClick(View view, int position, TUIMessageBean messageInfo) {
                // Merged messages open a separate page that gets the message and the current chat
                // info; server URL messages open a dialog with their name and URL; other message
                // types do nothing on click.
                if (messageInfo instanceof MergeMessageBean) {
                    if (getChatInfo() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(StringUnscrambler._se_v1("").intern(), messageInfo);
                    ChatInfo chatInfo = getChatInfo();
                    bundle.putSerializable(StringUnscrambler._se_v1("").intern(), chatInfo);
                    TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
                } else if (messageInfo instanceof ServerUrlMessageBean) {
                    ServerUrlDialog dialog = new ServerUrlDialog(getContext());
                    dialog.init(true, ((ServerUrlMessageBean) messageInfo).getName(), ((ServerUrlMessageBean) messageInfo).getUrl());
                    dialog.show();
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {
                // The menu is opened for position - 1. For example, a tap at adapter position 5
                // opens the menu for index 4.
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onMessageReadStatusClick(View view, TUIMessageBean messageInfo) {
                // Needs both the message and the chat info; either being null ends the handler
                // without opening the read status page.
                if (messageInfo == null || getChatInfo() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringUnscrambler._se_v1("").intern(), messageInfo);
                ChatInfo chatInfo = getChatInfo();
                bundle.putSerializable(StringUnscrambler._se_v1("").intern(), chatInfo);
                TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);

            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageBean) {
                if (messageBean == null) {
                    return;
                }
                int msgType = messageBean.getMsgType();
                // Only text messages can be re-edited: their text is appended to the input box.
                // Any other element type is just logged with its type number.
                if (msgType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    chatView.getInputLayout().appendText(messageBean.getV2TIMMessage().getTextElem().getText());
                } else {
                    TUIChatLog.e(TAG, StringUnscrambler._se_v1("").intern() + msgType);
                }
            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageBean) {
                // Marks the unshifted position as selected, while the pop menu uses the same
                // position - 1 offset as a long click.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageBean, view);

            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageBean) {
                // Looks up the sender's member record in this group, then opens the member page
                // only if at least one of four conditions holds.
                if (messageBean == null) {
                    return;
                }
                V2TIMManager.getGroupManager().getGroupMembersInfo(groupInfo.getId(), Arrays.asList(messageBean.getSender()), new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() != 0) {
                            // The sender counts as admin if their role is SUPER or ADMIN.
                            boolean isAdmin = v2TIMGroupMemberFullInfos.get(0).getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER || v2TIMGroupMemberFullInfos.get(0).getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                            boolean adminIsLoginUser = V2TIMManager.getInstance().getLoginUser().equals(messageBean.getSender());
                            // The page opens if the sender is the logged-in user, the logged-in
                            // user manages the group, member detail viewing is allowed, or the
                            // sender is an admin. loginUserIsManager and canCheckUserDetail come
                            // from the latest onResume callback.
                            if (adminIsLoginUser || loginUserIsManager || canCheckUserDetail || isAdmin) {
                                goUserInfo(messageBean.getSender(), groupInfo.getId(), isAdmin, loginUserIsManager);
                            }
                        }

                    }

                    // Lookup errors are ignored, as is an empty or null result, so the tap does
                    // nothing in those cases.
                    @Override
                    public void onError(int code, String desc) {

                    }
                });

            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo) {
                // Long pressing an avatar inserts the sender's nick name and id into the input as
                // a mention-style entry; messageInfo is not null-checked here.
                String id = messageInfo.getV2TIMMessage().getSender();
                String nameCard = messageInfo.getV2TIMMessage().getNickName();
                chatView.getInputLayout().addInputText(nameCard, id);
            }
        });

        setTitleBarExtension();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, StringUnscrambler._se_v1("").intern() + this);

        // The base view is created first and is returned in every case, even when the arguments
        // are missing.
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        Bundle oldBundle = getArguments();
        // Without arguments or without a GroupInfo in them, initView and getCustomInfo are skipped
        // and the screen stays uninitialized.
        if (oldBundle == null) {
            return baseView;
        }

        // 获得传递的参数
        groupInfo = (GroupInfo) oldBundle.getSerializable(StringUnscrambler._se_v1("").intern());
        if (groupInfo == null) {
            return baseView;
        }

        // initView must come before getCustomInfo, because the notice branch of getCustomInfo
        // writes to chatView.
        initView(true);
        getCustomInfo();
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Group info is fetched again on each resume so role and permission changes made while the
        // screen was hidden take effect. The results arrive asynchronously, so the flags keep
        // their previous values until the callback runs.
        V2TIMManager.getGroupManager().getGroupsInfo(Arrays.asList(groupInfo.getId()), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(StringUtil.builderOf(code, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).append(ErrorMessageConverter.convertIMError(code, desc)).toString());
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults.size() > 0) {
                    Map<String, byte[]> customInfo = v2TIMGroupInfoResults.get(0).getGroupInfo().getCustomInfo();
                    // Manager means SUPER or ADMIN, the same rule used for the sender in
                    // onUserIconClick.
                    loginUserIsManager = v2TIMGroupInfoResults.get(0).getGroupInfo().getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER || v2TIMGroupInfoResults.get(0).getGroupInfo().getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                    chatView.setGroupManager(loginUserIsManager);
                    String disabledValue = StringUnscrambler._se_v1("").intern();
                    if (customInfo.containsKey(StringUnscrambler._se_v1("").intern())) {
                        // Revoking is turned off only when the field equals the disabled value and
                        // the user is not a manager. A missing field or any other value turns it
                        // on, so managers can always revoke.
                        if (new String(customInfo.get(StringUnscrambler._se_v1("").intern())).equals(disabledValue) && !loginUserIsManager) {
                            chatView.setCanRevoke(false);
                        } else {
                            chatView.setCanRevoke(true);
                        }
                    } else {
                        chatView.setCanRevoke(true);
                    }
                    if (customInfo.containsKey(StringUnscrambler._se_v1("").intern())) {
                        // Unlike the revoke rule, this ignores the user's role: the disabled value
                        // turns member detail off for everyone, and onUserIconClick still lets
                        // managers through by its own check.
                        if (new String(customInfo.get(StringUnscrambler._se_v1("").intern())).equals(disabledValue)) {
                            canCheckUserDetail = false;
                        } else {
                            canCheckUserDetail = true;
                        }
                    } else {
                        canCheckUserDetail = true;
                    }
                }
            }
        });
    }

    /**
     * Has to be called before onCreateView, because initView passes groupInfo to this presenter
     * right away.
     */
    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Exposes the log tag used by this class's TUIChatLog calls.
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static accessor that returns the fragment's current groupInfo, which is null before
     * onCreateView or when the arguments had none.
     */
    public static GroupInfo getGroupInfo2(TUIGroupChatFragment tuiGroupChatFragment){
        return tuiGroupChatFragment.groupInfo;
    }

    /**
     * Static pass-through to the private goUserInfo, with arguments in the same order.
     */
    public static void goUserInfoOf(TUIGroupChatFragment tuiGroupChatFragment, String str, String str2, boolean z, boolean z2) {
        tuiGroupChatFragment.goUserInfo(str, str2, z, z2);
    }

    /**
     * Static pass-through to the private quitGroup; z is the owner flag.
     */
    public static void quitGroupOf(TUIGroupChatFragment tuiGroupChatFragment, boolean z) {
        tuiGroupChatFragment.quitGroup(z);
    }

    /**
     * Static pass-through to the private showGroupExpireDate; z is the tip flag and z2 the owner
     * flag.
     */
    public static void showGroupExpireDateOf(TUIGroupChatFragment tuiGroupChatFragment, boolean z, boolean z2) {
        tuiGroupChatFragment.showGroupExpireDate(z, z2);
    }
}
