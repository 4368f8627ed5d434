/*
 * Lets the user type an account and submit it to the server's unfreeze-add-friend request. onClick
 * rejects empty or whitespace-only input with a toast; otherwise it sends the trimmed text, shows
 * a loading indicator and passes this activity as the HttpInterface callback, tagged with request
 * code 10003. onSuccess acts only on that code, showing a toast and clearing the field for the
 * next entry. onFailure shows the server's error message for any request code.
 */
package app.im.client.main.profile;

import app.click.ClickHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

import app.net3.NetHelper;

public class UnfreezeAddFriendActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener, HttpInterface {

    public TitleBarLayout titleBar;
    public ClearableEditTextWithIcon accountInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unfreeze_add_friend_activity);

        titleBar = findViewById(2131363435);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 25));

        accountInput = findViewById(R.id.url_input);
        // The confirm button's numeric id must match the case label in onClick, or taps are
        // ignored.
        TextView mConfirmBtn = findViewById(2131362014);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false never consumes a key, so default key handling always continues.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131362014:
                // Trimming first means input such as three spaces counts as empty, so a toast is
                // shown and no request is sent.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }
                BaseRequestBean bean = new BaseRequestBean();
                String account = accountInput.getText().toString().trim();
                bean.addParams(StringUnscrambler._se_v1("").intern(), account);
                NetHelper.showLoading(this, "", false);
                // Code 10003 tags this request so onSuccess can recognise its reply.
                HttpClient.unfreezeAddFriend(bean, this, 10003);
                break;
        }
    }

    @Override
    public final void onSuccess(int apiType, BaseResponseData response) {
        if (apiType == 10003) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            // Clearing the field after success stops the same account from being submitted again
            // by accident.
            accountInput.setText("");
        }
    }

    @Override
    public final void onFailure(int apiType, String mErrorMsg) {
        ToastUtil.toastShortMessage(mErrorMsg);
    }

    @Override
    public final void onComplete() {

    }
}
