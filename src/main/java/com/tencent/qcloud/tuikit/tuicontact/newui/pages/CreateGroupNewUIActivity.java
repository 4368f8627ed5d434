/*
 * Screen that collects a group name and an avatar, creates the group through the app's HTTP API,
 * posts a creation tip message into the new group and then opens its chat. onCreate binds the
 * views. initData reads the members, name and join type from the launching intent and seeds the
 * preview. setupViews then wires the buttons and the preset avatar grid. The avatar choice lives
 * in two shared fields: groupAvatarUrl holds a single image and groupAvatarUrlList holds a grid
 * built from member avatars. The preset adapter, the image picker result and createGroupChat all
 * read and write these fields, and the code keeps at most one of them non-empty.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;
import app.settings.model.DialogHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ImageSelectActivity;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.ImageUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.MessageCustom;
import com.tencent.qcloud.tuikit.tuicontact.newui.util.NewUIContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupNewUIActivity extends BaseLightActivity {
    private static final String TAG = "";
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to recognise the
     * avatar picker's reply.
     */
    private static final int CHOOSE_AVATAR_REQUEST_CODE = 1;
    private String groupId = "";
    private String groupType = StringUnscrambler.unscramble("").intern();
    private String groupName;
    private String groupAvatarUrl;
    /**
     * Member avatar URLs for a synthesized grid avatar; set to null whenever a single image URL
     * becomes the choice.
     */
    private List<Object> groupAvatarUrlList;
    /**
     * Concatenated accounts of up to nine members, used both as the preview's image id and as the
     * key for the cached group avatar lookup; stays empty when no members arrive.
     */
    private String groupAvatarImageId = "";
    /**
     * Join type taken from the intent, defaulting to 2 when the extra is absent, and copied into
     * the GroupInfo.
     */
    private int joinTypeIndex;
    private ArrayList<GroupMemberInfo> mGroupMembers = new ArrayList<>();
    /**
     * Set just before the create request is sent; createGroupChat returns at once while it is
     * true, so repeated taps do not send duplicate requests.
     */
    private boolean mCreating;
    private final List<String> defaultAvatars = new ArrayList<>();
    /**
     * Adapter position of the highlighted preset tile; -1 highlights none, because no bound
     * position equals it.
     */
    private int selectedAvatarIndex = 0;
    private ContactPresenter presenter;
    private View backBtn;
    private SynthesizedImageView groupAvatarPreview;
    private EditText groupNameEdit;
    private RecyclerView avatarPickerList;
    private Button uploadAvatarBtn;
    private Button createGroupBtn;
    private AvatarAdapter avatarAdapter;
    /**
     * Grid adapter over defaultAvatars that highlights the tile at selectedAvatarIndex and, on a
     * tap, makes that preset the single-image choice.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {
        @NonNull
        @Override
        public AvatarViewHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int viewType
        ) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_avatar_choice_item, parent, false);
            return new AvatarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
            String imageUrl = defaultAvatars.get(position);
            GlideEngine.loadImage(holder.avatarImg, imageUrl);
            if (selectedAvatarIndex == position) {
                holder.itemView.setBackgroundResource(R.drawable.contact_avatar_choice_selected_bg);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.contact_avatar_choice_normal_bg);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of the bind-time position, which
                    // may be stale once the holder is recycled or items move.
                    selectedAvatarIndex = holder.getBindingAdapterPosition();
                    groupAvatarUrl = defaultAvatars.get(selectedAvatarIndex);
                    // Clearing the grid list keeps only the preset URL as the avatar that
                    // createGroupChat checks and sends.
                    groupAvatarUrlList = null;
                    GlideEngine.loadImage(groupAvatarPreview, groupAvatarUrl);
                    // A full refresh is needed so that the previously highlighted tile is rebound
                    // with the normal background.
                    AvatarAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return defaultAvatars.size();
        }

        public class AvatarViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarImg;

            public AvatarViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarImg = itemView.findViewById(R.id.avatar_img);
            }
        }
    }
    /**
     * Runs after initData, so the adapter is created only once defaultAvatars is filled; presenter
     * is also created here and must exist before createGroupChat sends the tip message.
     */
    private void setupViews() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarAdapter = new AvatarAdapter();
        // Four presets per row.
        avatarPickerList.setLayoutManager(new GridLayoutManager(this, 4));
        avatarPickerList.setAdapter(avatarAdapter);
        uploadAvatarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageSelect();
            }
        });
        createGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupChat();
            }
        });
        presenter = new ContactPresenter();
    }


    /**
     * Fills the member list, group name, join type and preset avatars from the intent extras and
     * picks the initial preview. A missing intent or bundle only logs an error and returns early,
     * leaving defaultAvatars empty and groupAvatarUrl null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            TUIContactLog.e(TAG, StringUnscrambler.unscramble("").intern());
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            TUIContactLog.e(TAG, StringUnscrambler.unscramble("").intern());
            return;
        }
        // Unchecked cast; the result is null when the extra is missing, which the next branch only
        // logs.
        mGroupMembers = (ArrayList<GroupMemberInfo>) bundle.getSerializable(StringUnscrambler.unscramble("").intern());
        if (mGroupMembers == null || mGroupMembers.isEmpty()) {
          TUIContactLog.e(TAG, StringUnscrambler.unscramble("").intern());
        } else {
            // Caps the id at nine members, for example 12 members give the first nine accounts
            // joined with no separator.
            int userNums = Math.min(mGroupMembers.size(), 9);
            StringBuilder identifier = new StringBuilder();
            for (int i = 0; i < userNums; ++i) {
                identifier.append(mGroupMembers.get(i).getAccount());
            }
            groupAvatarImageId = identifier.toString();
        }
        // group name
        groupName = bundle.getString(StringUnscrambler.unscramble("").intern());
        if (!TextUtils.isEmpty(groupName)) {
            groupNameEdit.setText(groupName);
        }
        // When grid avatars are enabled, the member grid becomes the default choice and the single
        // URL is cleared.
        if (TUIConfig.isEnableGroupGridAvatar()) {
            groupAvatarUrlList = fillGroupGridAvatar();
            groupAvatarPreview.setImageId(groupAvatarImageId);
            groupAvatarPreview.displayImage(groupAvatarUrlList).load(groupAvatarImageId);
            groupAvatarUrl = null;
        }
        // join type
        joinTypeIndex = bundle.getInt(StringUnscrambler.unscramble("").intern(), 2);
        // group avatars
        int i = 0;
        // Each pass builds one index string through DialogHelper.appendNext, which also returns
        // the next counter, and adds a preset URL built around it; the loop stops once the
        // returned counter reaches 4.
        while (i < 4) {
            StringBuilder builder = new StringBuilder();
            i = DialogHelper.appendNext("", i, 1, builder);
            String index = builder.toString();
            defaultAvatars.add(new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(index).append(StringUnscrambler.unscramble("").intern()).toString());
        }
        // A non-empty grid stays the choice, with no preset tile highlighted.
        if (TUIConfig.isEnableGroupGridAvatar()) {
            if (groupAvatarUrlList != null && !groupAvatarUrlList.isEmpty()) {
                selectedAvatarIndex = -1;
                return;
            }
        }
        // Otherwise the first preset becomes both the highlighted tile and the single-image
        // choice.
        selectedAvatarIndex = 0;
        groupAvatarUrl = defaultAvatars.get(0);
        GlideEngine.loadImage(groupAvatarPreview, groupAvatarUrl);
    }

    /**
     * Opens ImageSelectActivity with an optional member-grid entry followed by the preset
     * thumbnails, and expects the chosen bean back in onActivityResult.
     */
    private void startImageSelect() {
        ArrayList<ImageSelectActivity.ImageBean> imageBeans = new ArrayList<>();
        if (TUIConfig.isEnableGroupGridAvatar()) {
            ImageSelectActivity.ImageBean imageBean = new ImageSelectActivity.ImageBean();
            imageBean.setGroupGridAvatar(fillGroupGridAvatar());
            imageBean.setImageId(groupAvatarImageId);
            imageBeans.add(imageBean);
        }
        int i = 0;
        // This loop always runs at least once because i starts at 0, so imageBeans is never empty
        // and the get(0) below is valid.
        while (i < 24) {
            ImageSelectActivity.ImageBean imageBean = new ImageSelectActivity.ImageBean();
            StringBuilder builder = new StringBuilder();
            i = DialogHelper.appendNext("", i, 1, builder);
            String index = builder.toString();
            imageBean.setThumbnailUri(new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(index).append(StringUnscrambler.unscramble("").intern()).toString());
            imageBeans.add(imageBean);
        }
        Intent intent = new Intent(this, ImageSelectActivity.class);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), getString(R.string.group_choose_avatar));
        intent.putExtra(StringUnscrambler.unscramble("").intern(), 4);
        intent.putExtra(StringUnscrambler.unscramble("").intern(),
                com.tencent.qcloud.tuikit.timcommon.R.drawable.core_default_user_icon_light);
        // Both this extra and the next receive 77dp converted to pixels.
        intent.putExtra(StringUnscrambler.unscramble("").intern(), ScreenUtil.dip2px(77));
        intent.putExtra(StringUnscrambler.unscramble("").intern(), ScreenUtil.dip2px(77));
        intent.putExtra(StringUnscrambler.unscramble("").intern(), imageBeans);
        // The preselected item is the first bean, which is the member grid when grid avatars are
        // enabled and otherwise the first preset thumbnail.
        intent.putExtra(StringUnscrambler.unscramble("").intern(), (Serializable) imageBeans.get(0));

        startActivityForResult(intent, CHOOSE_AVATAR_REQUEST_CODE);
    }

    /**
     * Builds the image list for a grid avatar. A cached avatar found for groupAvatarImageId is
     * returned on its own. Otherwise the list holds the icon URLs of up to nine members, with the
     * default avatar in place of an empty one; for example, three members where the second has no
     * icon give [url1, default, url3].
     */
    private List<Object> fillGroupGridAvatar() {
        List<Object> groupGridAvatar = new ArrayList<>();
        String customAvatar = ImageUtil.getGroupConversationAvatar(groupAvatarImageId);
        if (TextUtils.isEmpty(customAvatar)) {
            int userNums = Math.min(mGroupMembers.size(), 9);
            for (int i = 0; i < userNums; ++i) {
                String avatarUrl = mGroupMembers.get(i).getIconUrl();
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = TUIConfig.getDefaultAvatarImage();
                }
                groupGridAvatar.add(avatarUrl);
            }
        } else {
            groupGridAvatar.add(customAvatar);
        }
        return groupGridAvatar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the avatar request that carries data is handled; anything else leaves
        // the current choice unchanged.
        if (requestCode == CHOOSE_AVATAR_REQUEST_CODE && resultCode == 0 && data != null) {
            ImageSelectActivity.ImageBean newImageBean = (ImageSelectActivity.ImageBean) data.getSerializableExtra(StringUnscrambler.unscramble("").intern());
            if (null != newImageBean) {
                // A picked image overrides any preset, so the highlight is removed and the grid is
                // rebound.
                selectedAvatarIndex = -1;
                avatarAdapter.notifyDataSetChanged();
                List<Object> avatar = newImageBean.getGroupGridAvatar();
                // A bean without grid images is treated as a single thumbnail URL; otherwise its
                // grid replaces the preview and the single URL is cleared.
                if (null == avatar || avatar.isEmpty()) {
                    groupAvatarUrlList = null;
                    groupAvatarUrl = newImageBean.getThumbnailUri();
                    GlideEngine.loadImage(groupAvatarPreview, groupAvatarUrl);
                } else {
                    groupAvatarPreview.setImageId(groupAvatarImageId);
                    groupAvatarPreview.displayImage(avatar).load(groupAvatarImageId);
                    groupAvatarUrlList = avatar;
                    groupAvatarUrl = null;
                }
            }
        }
    }

    /**
     * Validates the name and avatar, sends the create request, and on success posts a tip message
     * into the new group and opens its chat. Failures re-enable creation and keep the screen open.
     */
    private void createGroupChat() {
        if (mCreating) {
            return;
        }
        groupName = DialogHelper.getInputText(groupNameEdit);
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.toastLongMessage(getString(R.string.group_name_edit_null_tips));
            return;
        }
        // Requires some avatar, either a single URL or a non-empty grid list.
        if (TextUtils.isEmpty(groupAvatarUrl) && (null == groupAvatarUrlList || groupAvatarUrlList.isEmpty())) {
            ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
            return;
        }
        // 构造群参数
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setChatName(groupName);
        groupInfo.setGroupName(groupName);
        groupInfo.setMemberDetails(mGroupMembers);
        groupInfo.setGroupType(groupType);
        groupInfo.setJoinType(joinTypeIndex);
        groupInfo.setCommunitySupportTopic(false);
        // Null when the grid avatar is the choice.
        groupInfo.setFaceUrl(groupAvatarUrl);
        groupInfo.setId(groupId);

        // Set before the request so that a second tap during the network call is ignored.
        mCreating = true;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The request carries only the avatar URL and the group name; the avatar URL is null when
        // the grid is chosen.
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), groupAvatarUrl);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), groupName);
        NetHelper.showLoading(this,"", false);

        HttpClient.createGroup(baseRequestBean, new HttpInterface() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.toastLongMessage(errorMsg);
                mCreating = false;
                NetHelper.dismissLoading();
            }

            @Override
            public void onSuccess(int worksCount, BaseResponseData data) {
                // An empty group id ends the flow without opening a chat, resetting the flag and
                // the loading dialog first.
                if(TextUtils.isEmpty(data.getGroupId())){
                    mCreating = false;
                    NetHelper.dismissLoading();
                    finish();
                    return;
                }
                String gId = data.getGroupId();
                // The tip message is built and sent on a worker thread after a 200 ms pause.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Gson gson = new Gson();
                        MessageCustom messageCustom = new MessageCustom();
                        // The tip payload holds the version, the business id, the logged-in user
                        // as operator and the localized create-group text, and is serialized to
                        // JSON with Gson.
                        messageCustom.version = TUIContactConstants.version;
                        messageCustom.businessID = StringUnscrambler.unscramble("").intern();
                        messageCustom.opUser = TUILogin.getLoginUser();
                        messageCustom.content = ServiceInitializer.getAppContext().getString(R.string.create_group);
                        String data = gson.toJson(messageCustom);

                        // Both outcomes dismiss the loading dialog, open the chat with type 2
                        // using the group name and type, and finish this screen; the error branch
                        // passes the server's group id and the success branch passes the string
                        // the presenter returns.
                        presenter.sendCustomGroupTipsMessage(gId, data, new IUIKitCallback<String>() {
                            @Override
                            public void onError(String module, int errCode, String errMsg){
                                NetHelper.dismissLoading();
                                NewUIContactStartChatUtils.startChatActivity(gId,2, groupInfo.getGroupName(), groupInfo.getGroupType());
                                finish();
                            }
                            @Override
                            public void onSuccess(String data) {
                                NetHelper.dismissLoading();
                                NewUIContactStartChatUtils.startChatActivity(data,2, groupInfo.getGroupName(), groupInfo.getGroupType());
                                finish();
                            }
                        });
                    }
                });
            }
        }, 1);
    }

    /**
     * Views must be bound before initData, which writes to the name field and the preview.
     * setupViews follows so the adapter sees the filled preset list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_layout_new);
        backBtn = findViewById(R.id.back_btn);
        groupAvatarPreview = findViewById(R.id.group_avatar_preview);
        groupNameEdit = findViewById(R.id.group_name_edit);
        avatarPickerList = findViewById(R.id.avatar_picker_list);
        uploadAvatarBtn = findViewById(R.id.upload_avatar_btn);
        createGroupBtn = findViewById(R.id.create_group_btn);
        initData();
        setupViews();
    }
}
