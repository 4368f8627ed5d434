package app.im.client.main.profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;

import java.util.Calendar;

import app.callback2.RegexInputListener;
import app.callback2.SelectionResultListener;
import app.callback2.SelfDetailDateListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.TypedResultCallback;
import callbacks.ActivityCallback;

/** Own profile (minimalist): the classic page, with the nickname editable and the account id as the IM has it. */
public class SelfDetailMinamalistActivity extends SelfDetailActivity {
    /** The signature entered, kept as the page's signature by updateProfile. */
    public String inputText;
    /** The gender chosen (1 male, 2 female), kept as the page's gender by updateProfile. */
    public int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selfInfoListener = new SelfInfoUpdateListener(3, this);
        selfInfoCallback = new ActivityCallback(this, 6);
        pushCallback = new TypedResultCallback(this, 1);
        super.onCreate(savedInstanceState);
        nicknameItem.setCanNav(true);
        infoItem.setCanNav(false);
    }

    /** Shows the user's own profile. */
    public static void updateSelfInfo(SelfDetailMinamalistActivity activity, V2TIMUserFullInfo info) {
        SelfDetailActivity.updateSelfInfo(activity, info);
        activity.infoItem.setContent(info.getUserID());
        activity.inputText = activity.editedValue;
        activity.selectedIndex = activity.gender;
    }

    /** Pushes the edited profile to the IM service and shows it. */
    public final void updateProfile() {
        editedValue = inputText;
        gender = selectedIndex;
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == nicknameItem || v == signatureItem) {
            boolean nick = v == nicknameItem;
            PopupInputCard card = new PopupInputCard(this);
            card.setTitle(getString(nick ? R.string.profile_row_nickname : R.string.profile_row_signature));
            card.setContent(nick ? nickName : inputText);
            card.setOnPositive(new RegexInputListener(this, getString(R.string.input_format_invalid), nick ? 0 : 1));
            card.show(v, Gravity.BOTTOM);
        } else if (v == genderItem) {
            SelectionMinimalistActivity.startListSelection(this, genderChoice(), new SelectionResultListener(this));
        } else if (v == birthdayItem) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, new SelfDetailDateListener(this, 1), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
