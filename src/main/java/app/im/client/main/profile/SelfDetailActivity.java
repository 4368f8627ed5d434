/*
 * Shows and edits the logged-in user's own IM profile. onCreate builds the rows, registers
 * selfInfoListener and requests the login user's profile, whose answer reaches selfInfoCallback;
 * updateSelfInfo then copies it into the fields and the rows. Taps on the account, signature,
 * gender and birthday rows open an input card, a selection page or a date picker, each listener
 * getting this activity. refresh sends the fields back with setSelfInfo and redraws the rows. The
 * fields avatarUrl, nickName, editedValue, gender and birthday are the state shared by loading,
 * editing and pushing.
 */
package app.im.client.main.profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;
import java.util.Calendar;

import app.callback2.SelfDetailDateListener;
import app.callback2.SelfDetailInputListener;
import app.callback2.SelfDetailResultListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.TypedResultCallback;
import app.command.StringUtil;
import app.util4.AppHelper;
import callbacks.ActivityCallback;

/** Own profile (classic): avatar, nickname, account id, signature, gender and birthday. */
public class SelfDetailActivity extends BaseLightActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public static int initFlag;

    public TitleBarLayout titleBar;
    public ImageView avatarView;
    public LineControllerView nicknameItem;
    public LineControllerView infoItem;
    public LineControllerView signatureItem;
    public LineControllerView genderItem;
    public LineControllerView birthdayItem;
    public String avatarUrl;
    public String nickName;
    public String editedValue;
    public String stringCache;
    /** 1 male, 2 female, 0 unknown. */
    public int gender;
    /** yyyyMMdd */
    public int birthday;
    /**
     * These three callbacks are public and non-final, so SelfDetailMinamalistActivity replaces
     * them before calling super.onCreate, which registers selfInfoListener and hands
     * selfInfoCallback to the profile request.
     */
    public SelfInfoUpdateListener selfInfoListener = new SelfInfoUpdateListener(2, this);
    /** Gets the own profile asked for on opening. */
    public V2TIMValueCallback selfInfoCallback = new ActivityCallback(this, 5);
    /** Gets the answer to the profile pushed. */
    public V2TIMCallback pushCallback = new TypedResultCallback(this, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_self_detail);
        titleBar = findViewById(R.id.self_detail_title_bar);
        titleBar.setTitle(getString(R.string.profile_self_detail_title), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        avatarView = findViewById(R.id.self_detail_avatar);
        nicknameItem = row(R.id.self_detail_nickname, R.string.profile_row_nickname);
        infoItem = row(R.id.self_detail_account, R.string.profile_row_account);
        signatureItem = row(R.id.self_detail_signature, R.string.profile_row_signature);
        genderItem = row(R.id.self_detail_gender, R.string.profile_row_gender);
        birthdayItem = row(R.id.self_detail_birthday, R.string.profile_row_birthday);
        // Runs after row() turned navigation on for every row, so on this page only the nickname
        // row loses its arrow.
        nicknameItem.setCanNav(false);
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);
        V2TIMManager.getInstance().getUsersInfo(StringUtil.toList(V2TIMManager.getInstance().getLoginUser()), selfInfoCallback);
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

    /** Shows the user's own profile; a stored custom id replaces the IM user id. */
    public static void updateSelfInfo(SelfDetailActivity activity, V2TIMUserFullInfo info) {
        activity.avatarUrl = info.getFaceUrl();
        activity.nickName = info.getNickName();
        activity.editedValue = info.getSelfSignature();
        activity.gender = info.getGender();
        // getBirthday returns a long, and a yyyyMMdd value such as 19900521 fits in an int.
        activity.birthday = (int) info.getBirthday();
        GlideEngine.loadUserIcon(activity.avatarView, activity.avatarUrl);
        activity.nicknameItem.setContent(activity.nickName);
        activity.stringCache = info.getUserID();
        // A non-empty value saved under this preference key replaces the IM user id on the account
        // row. TextUtils.isEmpty treats null and "" alike, so either one keeps the IM id.
        String customId = AppHelper.readPref(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        if (!TextUtils.isEmpty(customId)) {
            activity.stringCache = customId;
        }
        activity.infoItem.setContent(activity.stringCache);
        activity.signatureItem.setContent(activity.editedValue);
        activity.showGenderAndBirthday();
    }

    private void showGenderAndBirthday() {
        // Any gender other than 1 or 2, including 0, leaves the row empty.
        genderItem.setContent(gender == 1 ? getString(R.string.profile_gender_male) : gender == 2 ? getString(R.string.profile_gender_female) : "");
        // 0 means unset and shows empty. Any other value is shown as the raw number, so 19900521
        // appears as 19900521, not as a formatted date.
        birthdayItem.setContent(birthday == 0 ? "" : String.valueOf(birthday));
    }

    /** Pushes the edited profile to the IM service and shows it. */
    public final void refresh() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // An empty or null avatar URL is left off the info, so only a known URL is sent.
        if (!TextUtils.isEmpty(avatarUrl)) {
            info.setFaceUrl(avatarUrl);
        }
        info.setNickname(nickName);
        info.setSelfSignature(editedValue);
        info.setGender(gender);
        info.setBirthday(birthday);
        // The rows are redrawn from the local fields before pushCallback hears back, so they show
        // the edit whatever the push's outcome.
        nicknameItem.setContent(nickName);
        signatureItem.setContent(editedValue);
        showGenderAndBirthday();
        V2TIMManager.getInstance().setSelfInfo(info, pushCallback);
    }

    /** The genders to choose from, the current one marked. */
    Bundle genderChoice() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.profile_gender_male));
        list.add(getString(R.string.profile_gender_female));
        Bundle bundle = new Bundle();
        bundle.putString(SelectionActivity.TITLE, getString(R.string.profile_row_gender));
        bundle.putStringArrayList(SelectionActivity.LIST, list);
        // Turns the stored gender into a list index: 1 (male) becomes 0, 2 (female) becomes 1, and
        // 0 (unknown) becomes -1.
        bundle.putInt(SelectionActivity.DEFAULT_SELECT_ITEM_INDEX, gender - 1);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the row fields. The nickname row has no branch, so a
        // tap on it does nothing on this page.
        if (v == infoItem) {
            PopupInputCard card = new PopupInputCard(this);
            card.setTitle(getString(R.string.profile_row_account));
            card.setContent(stringCache);
            card.setOnPositive(new SelfDetailInputListener(this, 0));
            card.show(v, Gravity.BOTTOM);
        } else if (v == signatureItem) {
            PopupInputCard card = new PopupInputCard(this);
            card.setTitle(getString(R.string.profile_row_signature));
            card.setContent(editedValue);
            card.setOnPositive(new SelfDetailInputListener(this, 1));
            card.show(v, Gravity.BOTTOM);
        } else if (v == genderItem) {
            SelectionActivity.startListSelection(this, genderChoice(), new SelfDetailResultListener(this));
        } else if (v == birthdayItem) {
            Calendar c = Calendar.getInstance();
            // The picker opens at today's date, not at the stored birthday. Calendar.MONTH is
            // zero-based, matching what DatePickerDialog takes.
            new DatePickerDialog(this, new SelfDetailDateListener(this, 0), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
