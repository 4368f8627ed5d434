/*
 * Hosts a chat screen: it inflates the chat layout, wires the ChatView's title bar, message list
 * and input area to handlers, and loads a per-conversation background image into the message list.
 * Subclasses supply the conversation and presenter by overriding getChatInfo and getPresenter; the
 * base versions return null, so handlers that check for them do nothing. Most handlers open
 * another screen through TUICore and act on the ActivityResult it returns, by forwarding messages,
 * filling the input box or sending a custom message. initView must run after onCreateView because
 * it reads baseView, and it assigns messageRecyclerView last. Lifecycle callbacks keep the
 * presenter's visibility flag, the input draft and audio playback in step with the screen.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.net3.NetHelper;
import app.packages.CryptoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CallingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServerUrlMessage;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.DataStoreUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses are expected to override getChatInfo and getPresenter and to call initView once the
 * view exists; without those overrides the background, forwarding and picker features stay
 * inactive.
 */
public class TUIBaseChatFragment extends BaseFragment {
    private static final String TAG = "";
    protected ChatView chatView;
    protected TitleBarLayout titleBar;

    /**
     * Same object as chatView.getMessageLayout(), cached at the end of initView; it stays null
     * before that, so setChatViewBackground logs and returns when it is called too early.
     */
    private MessageRecyclerView messageRecyclerView;

    /**
     * Forward mode and selected messages are stored when the forward picker is launched, so the
     * result callback can read them after the other screen returns.
     */
    private int mForwardMode;
    private List<TUIMessageBean> mForwardSelectMsgInfos = null;

    /**
     * Filled by setChatViewBackground from the stored value: the thumbnail from its first part and
     * the full image from its second.
     */
    protected String mChatBackgroundUrl;
    protected String mChatBackgroundThumbnailUrl;

    /**
     * Only ever grows: each layout pass keeps the larger of this value and the list's current
     * height. A later, shorter measurement therefore still loads the image at the tallest height
     * seen.
     */
    private int messageViewBackgroundHeight;
    /**
     * When false, avatar clicks in the message list do nothing.
     */
    protected boolean canCheckUserDetail = true;
    /**
     * Root view inflated in onCreateView; initView looks up the ChatView inside it.
     */
    protected View baseView;
    protected boolean loginUserIsManager = false;

    /**
     * Stretches the bitmap to exactly width by height, using separate x and y factors, so the
     * aspect ratio can change. Example: a 1080x1920 source scaled to 1080x1600 gives scaleWidth
     * 1.0 and scaleHeight 0.8333. The result is a new RGB_565 bitmap with no alpha and two bytes
     * per pixel; the input bitmap is only read.
     */
    private Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = width * 1.0f / bitmapWidth;
        float scaleHeight = height * 1.0f / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newbmp);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        return newbmp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, StringUnscrambler.unscramble("").intern() + this);
        baseView = inflater.inflate(R.layout.chat_fragment_new, container, false);
        return baseView;
    }

    @Override
    public void onDestroy() {
        // exitChat runs only if initView has created chatView.
        super.onDestroy();
        if (chatView != null) {
            chatView.exitChat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the draft and clears the presenter's visible flag only when the chat view exists.
        // Audio playback is stopped in every case, so a voice message does not keep playing off
        // screen.
        if (chatView != null) {
            if (chatView.getInputLayout() != null) {
                chatView.getInputLayout().setDraft();
            }
            if (getPresenter() != null) {
                getPresenter().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks the chat as visible again and reloads the background on every resume, so a
        // background changed on another screen shows up on return.
        if (getPresenter() != null) {
            getPresenter().setChatFragmentShow(true);
        }
        initChatViewBackground();
    }

    /**
     * Reads the value stored under the conversation id without blocking and hands it to
     * setChatViewBackground. A failed read is only logged, so the current background stays.
     * Without chat info nothing is read.
     */
    public void initChatViewBackground() {
        if (getChatInfo() == null) {
            TUIChatLog.e(TAG, StringUnscrambler.unscramble("").intern());
            return;
        }
        DataStoreUtil.getInstance().getValueAsync(getChatInfo().getId(), new DataStoreUtil.GetResult<String>() {
            @Override
            public void onFail() {
                TUIChatLog.e(TAG, StringUnscrambler.unscramble("").intern());

            }

            @Override
            public void onSuccess(String value) {
                setChatViewBackground(value);
            }
        }, String.class);
    }

    /**
     * Parses the stored value and applies it to the message list. Empty input, or a call before
     * initView has set chatView and messageRecyclerView, returns without any change.
     */
    public void setChatViewBackground(String url) {
        TUIChatLog.d(TAG, StringUnscrambler.unscramble("").intern() + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (chatView == null) {
            TUIChatLog.e(TAG, StringUnscrambler.unscramble("").intern());
            return;
        }
        if (messageRecyclerView == null) {
            TUIChatLog.e(TAG, StringUnscrambler.unscramble("").intern());
            return;
        }
        // The value is split on a separator: part one becomes the thumbnail URL and part two the
        // full image URL. With a single part only the thumbnail field is updated, and
        // mChatBackgroundUrl keeps its previous value.
        String[] urls = url.split(StringUnscrambler.unscramble("").intern());
        if (urls.length > 0) {
            mChatBackgroundThumbnailUrl = urls[0];
        }
        if (urls.length > 1) {
            mChatBackgroundUrl = urls[1];
        }

        // A fixed marker in place of the full URL resets the thumbnail field and restores the
        // default background colour without loading any image.
        if (TextUtils.equals(StringUnscrambler.unscramble("").intern(), mChatBackgroundUrl)) {
            mChatBackgroundThumbnailUrl = StringUnscrambler.unscramble("").intern();
            messageRecyclerView.setBackgroundResource(R.color.chat_background_color);
            return;
        }

        // Wait for layout so the view size is known before loading the background
        messageRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Width is read fresh, while height goes through messageViewBackgroundHeight so it
                // never shrinks. A zero width or height means the list has no size yet, and the
                // load is skipped.
                int w = messageRecyclerView.getWidth();
                int h = messageRecyclerView.getHeight();
                if (h > messageViewBackgroundHeight) {
                    messageViewBackgroundHeight = h;
                }
                TUIChatLog.d(TAG, StringUtil.builderWithInt(w, StringUnscrambler.unscramble("").intern(),
                        StringUnscrambler.unscramble("").intern()).append(messageViewBackgroundHeight).toString());

                if (w == 0 || messageViewBackgroundHeight == 0) {
                    return;
                }
                // Glide is asked for a bitmap sized to the list's width and the tracked height, so
                // it decodes near the needed size.
                Glide.with(getContext())
                        .asBitmap()
                        .load(mChatBackgroundUrl)
                        .into(new CustomTarget<Bitmap>(w, messageViewBackgroundHeight) {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                TUIChatLog.d(TAG, StringUnscrambler.unscramble("").intern() + mChatBackgroundUrl);
                                Bitmap srcBitmap = zoomImg(bitmap, w, messageViewBackgroundHeight);
                                messageRecyclerView.setBackground(new BitmapDrawable(getResources(), bitmap) {
                                    @Override
                                    public void draw(@NonNull Canvas canvas) {
                                        canvas.drawBitmap(srcBitmap, canvas.getClipBounds(), canvas.getClipBounds(), null);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Subclasses override this to return their presenter; with the base null, onPause and onResume
     * skip their presenter calls.
     */
    public ChatPresenter getPresenter() {
        return null;
    }

    /**
     * Subclasses override this to return the open conversation. Several handlers return early on
     * null, and initChatViewBackground logs instead of loading.
     */
    public ChatInfo getChatInfo() {
        return null;
    }

    /**
     * Wires every ChatView callback and must be called after onCreateView has set baseView. The
     * flag is passed straight to ChatView.initDefault.
     */
    public void initView(boolean initForwardModeFunc) {
        chatView = baseView.findViewById(R.id.chat_layout);
        chatView.initDefault(this, initForwardModeFunc);
        titleBar = chatView.getTitleBar();
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing the activity, so it does not stay on
                // screen during the exit.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringUnscrambler.unscramble("").intern());
                imm.hideSoftInputFromWindow(chatView.getWindowToken(), 0);
                getActivity().finish();
            }
        });

        chatView.setForwardSelectActivityListener(new ChatView.ForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int forwardMode, List<TUIMessageBean> msgList) {
                mForwardMode = forwardMode;
                mForwardSelectMsgInfos = msgList;
                Bundle bundle = new Bundle();
                bundle.putInt(StringUnscrambler.unscramble("").intern(), mForwardMode);
                TUICore.startActivityForResult(TUIBaseChatFragment.this, StringUnscrambler.unscramble("").intern(), bundle, new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The result holds a map from target conversation id to a Boolean flag.
                        // Nothing is sent if the result has no data, nothing was selected for
                        // forwarding, or the map is empty or missing.
                        Intent data = result.getData();
                        if (data == null) {
                            return;
                        }

                        if (mForwardSelectMsgInfos == null || mForwardSelectMsgInfos.isEmpty()) {
                            return;
                        }
                        HashMap<String, Boolean> chatInfoList = (HashMap<String, Boolean>) data.
                                getSerializableExtra(StringUnscrambler.unscramble("").intern());
                        if (chatInfoList == null || chatInfoList.isEmpty()) {
                            return;
                        }
                        // Each selected target gets its own forwardMessage call. If chat info is
                        // missing, the whole loop stops instead of skipping one target.
                        for (HashMap.Entry<String, Boolean> entry : chatInfoList.entrySet()) {
                            String chatId = entry.getKey();
                            ChatInfo chatInfo = getChatInfo();
                            if (chatInfo == null) {
                                return;
                            }
                            String title;
                            // Group chats use a fixed title. One-to-one chats build "self + and +
                            // peer + suffix" from string resources, falling back to the login user
                            // id and the chat id when the names are empty. Example: no nickname,
                            // login "u1", peer name "Bob" gives u1, the and-text, Bob, then the
                            // suffix.
                            if (TUIChatUtils.isGroupChat(chatInfo.getType())) {
                                title = getString(R.string.forward_chats);
                            } else {
                                String selfNickname = TUIConfig.getSelfNickName();
                                if (TextUtils.isEmpty(selfNickname)) {
                                    selfNickname = TUILogin.getLoginUser();
                                }

                                String chatName = getChatInfo().getChatName();
                                if (TextUtils.isEmpty(chatName)) {
                                    chatName = getChatInfo().getId();
                                }
                                title = StringUtil.builderOf(selfNickname)
                                        .append(getString(R.string.and_text))
                                        .append(chatName)
                                        .append(getString(R.string.forward_chats_c2c))
                                        .toString();
                            }


                            // isSendSelf marks forwarding back into the open conversation. The
                            // map's Boolean is passed on as isSendOne.
                            boolean isSendSelf = chatId != null && chatId.equals(chatInfo.getId());
                            boolean isSendOne = entry.getValue();
                            getPresenter().forwardMessage(mForwardSelectMsgInfos, isSendOne, chatId, title, mForwardMode, isSendSelf, new IUIKitCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    TUIChatLog.v(TAG, StringUnscrambler.unscramble("").intern());
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // Only errors reach the user, as a long toast combining the
                                    // send-failed text and the error message; success is just
                                    // logged.
                                    TUIChatLog.v(TAG, StringUnscrambler.unscramble("").intern() + errCode + StringUnscrambler.unscramble("").intern() + errMsg);
                                    ToastUtil.toastLongMessage(getString(R.string.send_failed) + StringUnscrambler.unscramble("").intern() + errMsg);
                                }
                            });
                        }
                    }

                });
            }
        });

        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onMessageClick(View view, int position, TUIMessageBean messageInfo) {
                // Only merged (combined-forward) messages react to a tap; they open a detail
                // screen that gets the message and the current chat info.
                if (!(messageInfo instanceof MergeMessageBean) || getChatInfo() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringUnscrambler.unscramble("").intern(), messageInfo);
                ChatInfo chatInfo = getChatInfo();
                bundle.putSerializable(StringUnscrambler.unscramble("").intern(), chatInfo);
                TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
            }

            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {
                TUIChatLog.d(TAG, StringUnscrambler.unscramble("").intern());
                // Long press and text selection open the same popup menu, both passing the adapter
                // position minus one.
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageInfo) {
                if (null == messageInfo || !canCheckUserDetail) {
                    return;
                }
                String userId;
                // In one-to-one chats the avatar can show the receiver instead of the sender. Then
                // a message sent by the login user resolves to the peer's id, and a received one
                // resolves to the login user, which matches whoever's face was tapped.
                if (messageInfo.getV2TIMMessage().getGroupID() != null) {
                    // 群聊中时候头像，点击头像始终是查看 sender 的资料
                    // Click user icon in group chat to view sender's information
                    userId = messageInfo.getSender();
                } else {
                    if (messageInfo.isUseMsgReceiverAvatar()) {
                        if (messageInfo.getV2TIMMessage().isSelf()) {
                            userId = messageInfo.getV2TIMMessage().getUserID();
                        } else {
                            userId = V2TIMManager.getInstance().getLoginUser();
                        }
                    } else {
                        userId = messageInfo.getSender();
                    }
                }
                // A profile screen opens only when a user id was found.
                if (userId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("", userId);
                    TUICore.startActivity("", bundle);
                }
            }

            @Override
            public void onMessageReadStatusClick(View view, TUIMessageBean messageInfo) {
                // Opens a read-receipt detail screen with the message and chat info, and does
                // nothing if either is missing.
                if (messageInfo == null || getChatInfo() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringUnscrambler.unscramble("").intern(), messageInfo);
                ChatInfo chatInfo = getChatInfo();
                bundle.putSerializable(StringUnscrambler.unscramble("").intern(), chatInfo);
                TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                } else {
                    int msgType = messageInfo.getMsgType();
                    // Only type 1 is re-edited, by appending its text element to the input box;
                    // other types are logged with their type number.
                    if (msgType == 1) {
                        chatView.getInputLayout().appendText(messageInfo.getV2TIMMessage().getTextElem().getText());
                    } else {
                        TUIChatLog.e(TAG, StringUnscrambler.unscramble("").intern() + msgType);
                    }

                }
            }

            @Override
            public void onRecallClick(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // The call type chooses the data string: type 2 and type 1 each set their own
                // value, and any other type keeps the initial value. The service receives a
                // one-element array with the message's user id together with that data.
                int callType = ((CallingMessageBean) messageInfo).getCallType();
                String data = "";
                if (callType == 2) {
                    data = StringUnscrambler.unscramble("").intern();
                } else if (callType == 1) {
                    data = StringUnscrambler.unscramble("").intern();
                }
                HashMap<String, Object> param = new HashMap<>();
                param.put(StringUnscrambler.unscramble("").intern(), new String[]{messageInfo.getUserId()});
                param.put(StringUnscrambler.unscramble("").intern(), data);
                TUICore.callService(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), param);
            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {
                // Stores the selected position before showing the menu, so the message layout
                // knows which item's text is selected.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
        });

        chatView.getInputLayout().setOnInputViewListener(new InputView.OnInputViewListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Each picker below puts the current chat id into the bundle and registers its own
                // result handler. getChatInfo must return non-null here, because its id is read
                // without a check.
                Bundle bundle = new Bundle();
                String chatInfoId = getChatInfo().getId();
                bundle.putString(StringUnscrambler.unscramble("").intern(), chatInfoId);
                TUICore.startActivityForResult(TUIBaseChatFragment.this,
                        StringUnscrambler.unscramble("").intern(), bundle, this::onGroupMemberSelectResult);
            }

            @Override
            public void onStartSendRedPackage() {
                Bundle bundle = new Bundle();
                String chatInfoId = getChatInfo().getId();
                bundle.putString(StringUnscrambler.unscramble("").intern(), chatInfoId);
                // Chat type 1 opens one red-package screen and every other type opens a different
                // one; both hand back to onSendRedPackageResult.
                TUICore.startActivityForResult(TUIBaseChatFragment.this,
                        getChatInfo().getType() == 1 ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern(),
                        bundle, this::onSendRedPackageResult);
            }

            @Override
            public void onStartSendTransfer() {
                Bundle bundle = new Bundle();
                String chatInfoId = getChatInfo().getId();
                bundle.putString(StringUnscrambler.unscramble("").intern(), chatInfoId);
                TUICore.startActivityForResult(TUIBaseChatFragment.this,
                        StringUnscrambler.unscramble("").intern(),
                        bundle, this::onSendTransferResult);
            }

            @Override
            public void onStartSelectContact() {
                Bundle bundle = new Bundle();
                // The contact picker gets two integer options set to 1 and one boolean option set
                // to true before it opens.
                bundle.putInt(StringUnscrambler.unscramble("").intern(), 1);
                bundle.putInt(StringUnscrambler.unscramble("").intern(), 1);
                bundle.putBoolean(StringUnscrambler.unscramble("").intern(), true);

                TUICore.startActivityForResult(TUIBaseChatFragment.this,
                        StringUnscrambler.unscramble("").intern(), bundle, this::onSelectContactResult);
            }

            @Override
            public void onStartSelectServerUrl() {
                Bundle bundle = new Bundle();
                bundle.putBoolean(StringUnscrambler.unscramble("").intern(), true);

                TUICore.startActivityForResult(TUIBaseChatFragment.this,
                        StringUnscrambler.unscramble("").intern(), bundle, this::onSelectServerUrlResult);
            }

            @Override
            public void onUpdateChatBackground() {
                setChatViewBackground(mChatBackgroundUrl);
            }

            private void onSendRedPackageResult(ActivityResult result) {
                if (result.getData() != null) {
                    Bundle extras = result.getData().getExtras();
                }
            }

            private void onSendTransferResult(ActivityResult result) {
                if (result.getData() != null) {
                    Bundle extras = result.getData().getExtras();
                }
            }

            private void onGroupMemberSelectResult(ActivityResult result) {
                if (result.getData() != null) {
                    // The picker returns parallel lists of member ids and names, and
                    // updateInputText takes the names first and then the ids.
                    ArrayList<String> idList = result.getData().getStringArrayListExtra(StringUnscrambler.unscramble("").intern());
                    ArrayList<String> nameList = result.getData().getStringArrayListExtra(StringUnscrambler.unscramble("").intern());
                    chatView.getInputLayout().updateInputText(nameList, idList);
                }
            }

            private void onSelectContactResult(ActivityResult result) {
                if (result.getData() != null) {
                    // Reads the chosen contact's id, name and avatar, then asks the server about
                    // that id while a non-cancelable loading indicator is shown.
                    String id = result.getData().getStringExtra(StringUnscrambler.unscramble("").intern());
                    String name = result.getData().getStringExtra(StringUnscrambler.unscramble("").intern());
                    String avatar = result.getData().getStringExtra(StringUnscrambler.unscramble("").intern());
                    BaseRequestBean param = new BaseRequestBean();
                    param.addParams(StringUnscrambler.unscramble("").intern(), id);
                    NetHelper.showLoading(getActivity(), "", false);
                    HttpClient.queryUserId(param, new HttpInterface() {
                        @Override
                        public void onSuccess(int code, BaseResponseData response) {
                            // The response data is re-serialized and parsed as a JSON object. A
                            // card is sent only when the object has a non-empty value under the
                            // expected key, and that value becomes the card's unique id. Failures
                            // show a short toast with the server message.
                            JSONObject obj = JSON.parseObject(JSON.toJSONString(response.getData()));
                            if (obj != null) {
                                String key = StringUnscrambler.unscramble("").intern();
                                if (obj.containsKey(key) && !TextUtils.isEmpty(obj.getString(key))) {
                                    CardMessage cardMsg = new CardMessage();
                                    // The card stores the name encrypted; that encrypted name is
                                    // also the custom message's description, and its bytes are the
                                    // extension payload.
                                    cardMsg.name = CryptoHelper.encrypt(name);
                                    cardMsg.headUrl = avatar;
                                    cardMsg.userId = id;
                                    cardMsg.uniqueId = obj.getString(key);
                                    String data = JSON.toJSONString(cardMsg);
                                    TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(data, cardMsg.name, cardMsg.name.getBytes());
                                    chatView.sendMessage(messageBean, false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            ToastUtil.toastShortMessage(errorMsg);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }, 1);
                }
            }

            private void onSelectServerUrlResult(ActivityResult result) {
                // Nothing is sent unless the result has extras. The chosen server name and URL are
                // packed into a ServerUrlMessage, serialized to JSON and sent as a custom message,
                // with the server name as description and its bytes as the extension.
                if (result.getData() != null && result.getData().getExtras() != null) {
                    String serverName = result.getData().getStringExtra(StringUnscrambler.unscramble("").intern());
                    String serverUrl = result.getData().getStringExtra(StringUnscrambler.unscramble("").intern());
                    ServerUrlMessage serverUrlMessage = new ServerUrlMessage();
                    serverUrlMessage.serverName = serverName;
                    serverUrlMessage.serverUrl = serverUrl;
                    String data = JSON.toJSONString(serverUrlMessage);
                    TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(data, serverUrlMessage.serverName, serverUrlMessage.serverName.getBytes());
                    chatView.sendMessage(messageBean, false);
                }
            }
        });

        // Assigned last, so setChatViewBackground stays a no-op until every listener above is
        // wired.
        messageRecyclerView = chatView.getMessageLayout();
    }
}
