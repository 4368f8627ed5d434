/*
 * Searches for a user or a group by the text typed in the search box and shows the single match in
 * a detail card. A boolean extra read in onCreate fixes the mode. doSearch sends the query through
 * HttpClient and shows a loading dialog, which the callback's onComplete dismisses. In user mode
 * an inline callback resolves the returned account through V2TIMManager profiles and fills the
 * card with setFriendDetail. In group mode GroupQueryCallback and GroupInfoCallback drive the card
 * through the package-level accessors, applyGroupDetail and showNotFound, and tapping the card or
 * the add button opens FriendProfileNewUIActivity.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;
import app.util4.AppHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.util.CustomInfoUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TUIUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity;
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMoreNewUIActivity extends BaseNewUILightActivity implements IAddMoreActivity {
    private ImageView faceImgView;
    private TextView idTextView;
    private TextView groupTypeTagView;
    private TextView groupTypeView;
    private TextView nickNameView;
    private ImageView ivVip;
    private ImageView ivGoodNum;
    private View btnAdd;
    private AddMorePresenter presenter;
    private EditText searchEdit;
    private TextView idLabel;
    private TextView notFoundTip;
    private View detailArea;
    /**
     * Group mode flag, set once in onCreate; it stays false when the intent carries no extras, so
     * the page then runs in user mode.
     */
    private boolean mIsGroup;
    /**
     * Display ID from the last user search response; it is overwritten only when a response
     * contains its key, so a response without that key leaves the previous value in place.
     */
    private String showAccId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_add_activity_new);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIsGroup = getIntent().getExtras().getBoolean(StringUnscrambler._se_v1("").intern());
        }
        // Created before any search can run, because the group path reaches it later through
        // getPresenter.
        presenter = new AddMorePresenter();
        presenter.setAddMoreActivity(this);

        faceImgView = findViewById(R.id.friend_icon);
        idTextView = findViewById(R.id.friend_account);

        groupTypeView = findViewById(R.id.group_type);
        nickNameView = findViewById(R.id.friend_nick_name);
        ivVip = findViewById(R.id.iv_vip);
        ivGoodNum = findViewById(R.id.iv_good_num);

        groupTypeTagView = findViewById(R.id.group_type_tag);
        btnAdd = findViewById(R.id.btn_add);
        TitleBarLayout titleBarLayout = findViewById(R.id.add_friend_titlebar);
        titleBarLayout.setTitle(mIsGroup ? getResources().getString(R.string.add_group) : getResources().getString(R.string.add_friend), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(this::closePage);
        titleBarLayout.getRightGroup().setVisibility(View.GONE);

        searchEdit = findViewById(R.id.search_edit);
        // Group mode swaps the search hint and the label above the box; user mode keeps the layout
        // defaults.
        if (mIsGroup) {
            searchEdit.setHint(R.string.hint_search_group_id);

            TextView editLabel = findViewById(R.id.edit_label);
            editLabel.setText(R.string.add_group);
        }

        idLabel = findViewById(R.id.id_label);
        notFoundTip = findViewById(R.id.not_found_tip);
        TextView searchBtn = findViewById(R.id.search_button);

        detailArea = findViewById(R.id.friend_detail_area);

        searchBtn.setOnClickListener(this::doSearch);

        // In user mode the label first shows the logged-in user ID, then is replaced by a stored
        // preference value when that value is non-empty.
        if (!mIsGroup) {
            idLabel.setText(getString(R.string.contact_my_user_id, TUILogin.getLoginUser()));

            String localIdKey = StringUnscrambler._se_v1("").intern();
            if (!TextUtils.isEmpty(AppHelper.readPref(localIdKey))) {
                idLabel.setText(AppHelper.readPref(localIdKey));
            }
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides both the card and the not-found tip; changing it to other
                // text keeps the last result on screen until the next search.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    detailArea.setVisibility(View.GONE);
                    notFoundTip.setVisibility(View.GONE);
                }
            }
        });
    }

    private void closePage(View view) {
        finish();
    }

    private void doSearch(View view) {
        // An earlier not-found tip is hidden first; an empty query returns before any request and
        // leaves the card as it was.
        notFoundTip.setVisibility(View.GONE);

        String q = searchEdit.getText().toString();
        if (TextUtils.isEmpty(q)) {
            return;
        }

        if (mIsGroup) {
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), q);
            NetHelper.showLoading(AddMoreNewUIActivity.this, "", false);
            // The group result is handled by GroupQueryCallback, which holds this activity so it
            // can update the card.
            HttpClient.queryGroup(requestBean, new GroupQueryCallback(this), 1);
        } else {
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.addParams(StringUnscrambler._se_v1("").intern(), q);
            NetHelper.showLoading(AddMoreNewUIActivity.this, "", false);
            HttpClient.queryUsers(requestBean, new HttpInterface() {
                @Override
                public void onFailure(int code, String err) {
                    ToastUtil.toastShortMessage(err);
                }

                @Override
                public void onSuccess(int code, BaseResponseData responseData) {
                    // Round-trips the response data through JSON text so any data shape can be
                    // read as a JSONObject; a null or empty object only toasts, without hiding an
                    // earlier card.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(responseData.getData()));;
                    if(jsonObject == null || jsonObject.isEmpty()) {
                        ToastUtil.toastShortMessage("");
                        return;
                    }

                    // A missing or null accid becomes an empty string, which is still passed to
                    // getUsersInfo; finalKey copies it for the click listener.
                    final String[] accId = {""};
                    if(jsonObject.containsKey("accid") && jsonObject.get("accid") != null) {
                        accId[0] = jsonObject.get("accid").toString();
                    } else {
                        accId[0] = "";
                    }
                    final String key = StringUnscrambler._se_v1("").intern();
                    if(jsonObject.containsKey(key) && jsonObject.get(key) != null) {
                        showAccId =  jsonObject.get(key).toString();
                    }
                    final String finalKey = accId[0];

                    // Looks up the IM profile for that account; a null or empty list returns
                    // silently, so no not-found tip is shown in user mode.
                    V2TIMManager.getInstance()
                            .getUsersInfo(Collections.singletonList(accId[0]), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                @Override
                                public void onError(int errorCode, String desc) {
                                    ToastUtil.toastShortMessage(desc);
                                }

                                @Override
                                public void onSuccess(List<V2TIMUserFullInfo> profileList) {
                                    if (profileList == null || profileList.isEmpty()) return;

                                    // The first profile's custom info drives the VIP and
                                    // good-number styling of the name line; the group path instead
                                    // styles by ID and passes true as the first argument.
                                    HashMap<String, byte[]> customMap=profileList.get(0).getCustomInfo();


                                    CustomInfoUtil.showCustomStyleByCustomIfo(false, customMap, AddMoreNewUIActivity.this,
                                            nickNameView,ivVip, ivGoodNum);

                                    // The card shows showAccId, not the IM user ID, next to the
                                    // account tag.
                                    setFriendDetail(profileList.get(0).getFaceUrl(), showAccId, profileList.get(0).getNickName());

                                    // Built for each result; it reads showAccId only when clicked,
                                    // so a later search that changes that field changes what is
                                    // passed, while the user ID and finalKey are fixed when the
                                    // listener is built.
                                    View.OnClickListener openProfile = v -> {
                                        Intent intent = new Intent(AddMoreNewUIActivity.this, FriendProfileNewUIActivity.class);
                                        String id = profileList.get(0).getUserID();
                                        intent.putExtra(StringUnscrambler._se_v1("").intern(), id);
                                        String localKey = StringUnscrambler._se_v1("").intern();
                                        intent.putExtra(localKey, showAccId);
                                        intent.putExtra("add_value", finalKey);
                                        intent.putExtra("add_key", "key");
                                        intent.putExtra("ProfileType_FROM",  1);
                                        startActivity(intent);
                                    };
                                    // The card and the add button get the same listener, replacing
                                    // any listener set by an earlier search.
                                    detailArea.setOnClickListener(openProfile);
                                    btnAdd.setOnClickListener(openProfile);
                                }
                            });
                }

                @Override
                public void onComplete() {
                    // Dismisses the loading dialog shown in doSearch.
                    NetHelper.dismissLoading();
                }
            },1);
        }
    }

    /**
     * Fills the card for a user. The 14 dp value is converted to pixels before it reaches the icon
     * loader. A null or empty nickname falls back to the ID, so ID 1234 with no nickname shows
     * 1234 as the name. The group type views are shared with group mode, so they are hidden here.
     */
    private void setFriendDetail(String faceUrl, String id, String nickname) {
        int dp = ScreenUtil.dip2px(14);
        GlideEngine.loadUserIcon(faceImgView, faceUrl, dp);
        idTextView.setText(getString(R.string.contact_account_tag) + id);
        if (TextUtils.isEmpty(nickname)) {
            nickNameView.setText(id);
        } else {
            nickNameView.setText(nickname);
        }

        groupTypeTagView.setVisibility(View.GONE);
        groupTypeView.setVisibility(View.GONE);

        detailArea.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the card for a group: the icon falls back to the default for the group's type, and the
     * type views hidden by setFriendDetail are shown again. The account text is not set here. It
     * keeps its previous content until the group info lookup below replaces it with the
     * custom-info value, and it stays unchanged if that value is absent.
     */
    private void setGroupDetail(GroupInfo info) {
        int dp = ScreenUtil.dip2px(14);
        GlideEngine.loadUserIcon(faceImgView, info.getFaceUrl(),
                TUIUtil.getDefaultGroupIconResIDByGroupType(this, info.getGroupType()), dp);

        nickNameView.setText(info.getGroupName());

        groupTypeTagView.setVisibility(View.VISIBLE);
        groupTypeView.setVisibility(View.VISIBLE);
        groupTypeView.setText(info.getGroupType());
        detailArea.setVisibility(View.VISIBLE);

        V2TIMManager.getGroupManager()
                .getGroupsInfo(Collections.singletonList(info.getId()), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        if (!v2TIMGroupInfoResults.isEmpty()) {
                            V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                            Map<String, byte[]> customInfo = groupInfo.getCustomInfo();

                            String localKey = StringUnscrambler._se_v1("").intern();
                            if (customInfo.containsKey(localKey)) {
                                // new String(byte[]) decodes with the platform default charset;
                                // this local variable shadows the showAccId field, which is left
                                // untouched.
                                String showAccId = new String(customInfo.get(localKey));
                                idTextView.setText(getString(R.string.contact_account_tag) + showAccId);
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
    }

    /**
     * Hides the card and shows the user or group variant of the tip.
     */
    private void setNotFound(boolean isGroup) {
        detailArea.setVisibility(View.GONE);

        if (isGroup) {
            notFoundTip.setText(getString(R.string.contact_no_such_group));
        } else {
            notFoundTip.setText(getString(R.string.contact_no_such_user));
        }
        notFoundTip.setVisibility(View.VISIBLE);
    }

    // Access for the group search callbacks in this package.
    AddMorePresenter getPresenter() {
        return presenter;
    }

    TextView getNickNameView() {
        return nickNameView;
    }

    ImageView getIvVip() {
        return ivVip;
    }

    ImageView getIvGoodNum() {
        return ivGoodNum;
    }

    View getDetailArea() {
        return detailArea;
    }

    View getBtnAdd() {
        return btnAdd;
    }

    /**
     * Exposes the private setGroupDetail to GroupInfoCallback.
     */
    void applyGroupDetail(GroupInfo info) {
        setGroupDetail(info);
    }

    /**
     * Always shows the group variant, since only the group callbacks call it.
     */
    void showNotFound() {
        setNotFound(true);
    }
}
