package app.im.client.main.profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseMinimalistLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;
import java.util.Calendar;

import app.callback2.RegexInputListener;
import app.callback2.SelectionResultListener;
import app.callback2.SelfDetailDateListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.TypedResultCallback;
import app.command.StringUtil;
import callbacks.ActivityCallback;

/** Own profile (minimalist): avatar, nickname, account id, signature, gender and birthday. */
public class SelfDetailMinamalistActivity extends BaseMinimalistLightActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;

    public TitleBarLayout titleBar;
    public ImageView avatarView;
    public LineControllerView nicknameItem;
    public LineControllerView accountItem;
    public LineControllerView signatureItem;
    public LineControllerView genderItem;
    public LineControllerView birthdayItem;
    public String avatarUrl;
    public String nickName;
    /** The signature being edited. */
    public String inputText;
    /** Gender: 1 male, 2 female, 0 unknown. */
    public int selectedIndex;
    /** yyyyMMdd */
    public int birthday;
    public SelfInfoUpdateListener selfInfoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_self_detail);
        titleBar = findViewById(R.id.self_detail_title_bar);
        titleBar.setTitle(getString(R.string.profile_self_detail_title), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        avatarView = findViewById(R.id.self_detail_avatar);
        nicknameItem = row(R.id.self_detail_nickname, R.string.profile_row_nickname);
        accountItem = row(R.id.self_detail_account, R.string.profile_row_account);
        signatureItem = row(R.id.self_detail_signature, R.string.profile_row_signature);
        genderItem = row(R.id.self_detail_gender, R.string.profile_row_gender);
        birthdayItem = row(R.id.self_detail_birthday, R.string.profile_row_birthday);
        accountItem.setCanNav(false);
        selfInfoListener = new SelfInfoUpdateListener(3, this);
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);
        V2TIMManager.getInstance().getUsersInfo(StringUtil.toList(V2TIMManager.getInstance().getLoginUser()), new ActivityCallback(this, 6));
    }

    private LineControllerView row(int id, int nameRes) {
        LineControllerView view = findViewById(id);
        view.setName(getString(nameRes));
        view.setCanNav(true);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V2TIMManager.getInstance().removeIMSDKListener(selfInfoListener);
    }

    /** Shows the user's own profile. */
    public static void updateSelfInfo(SelfDetailMinamalistActivity activity, V2TIMUserFullInfo info) {
        activity.avatarUrl = info.getFaceUrl();
        activity.nickName = info.getNickName();
        activity.inputText = info.getSelfSignature();
        GlideEngine.loadUserIcon(activity.avatarView, activity.avatarUrl);
        activity.nicknameItem.setContent(activity.nickName);
        activity.accountItem.setContent(info.getUserID());
        activity.signatureItem.setContent(activity.inputText);
        activity.showGenderAndBirthday();
    }

    private void showGenderAndBirthday() {
        genderItem.setContent(selectedIndex == 1 ? getString(R.string.profile_gender_male) : selectedIndex == 2 ? getString(R.string.profile_gender_female) : "");
        birthdayItem.setContent(birthday == 0 ? "" : String.valueOf(birthday));
    }

    /** Pushes the edited profile to the IM service and shows it. */
    public final void updateProfile() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(avatarUrl)) {
            info.setFaceUrl(avatarUrl);
        }
        info.setNickname(nickName);
        info.setSelfSignature(inputText);
        nicknameItem.setContent(nickName);
        signatureItem.setContent(inputText);
        showGenderAndBirthday();
        V2TIMManager.getInstance().setSelfInfo(info, new TypedResultCallback(this, 1));
    }

    public final void refresh() {
        updateProfile();
    }

    @Override
    public void onClick(View v) {
        if (v == nicknameItem || v == signatureItem) {
            boolean nick = v == nicknameItem;
            PopupInputCard card = new PopupInputCard(this);
            card.setTitle(getString(nick ? R.string.profile_row_nickname : R.string.profile_row_signature));
            card.setContent(nick ? nickName : inputText);
            card.setOnPositive(new RegexInputListener(this, getString(2131821326), nick ? 0 : 1));
            card.show(v, Gravity.BOTTOM);
        } else if (v == genderItem) {
            ArrayList<String> list = new ArrayList<>();
            list.add(getString(R.string.profile_gender_male));
            list.add(getString(R.string.profile_gender_female));
            Bundle bundle = new Bundle();
            bundle.putString(com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity.TITLE, getString(R.string.profile_row_gender));
            bundle.putStringArrayList(com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity.LIST, list);
            bundle.putInt(com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity.DEFAULT_SELECT_ITEM_INDEX, selectedIndex - 1);
            SelectionMinimalistActivity.startListSelection(this, bundle, new SelectionResultListener(this));
        } else if (v == birthdayItem) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, new SelfDetailDateListener(this, 1), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
