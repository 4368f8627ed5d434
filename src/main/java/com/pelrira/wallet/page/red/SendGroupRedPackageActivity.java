/*
 * Sets up the send form and reads the group id from an intent extra. It then asks the Tencent IM
 * SDK for that group's info and for the logged-in user's profile, each answered through its own
 * callback. A text watcher on the amount field and a click dispatcher on submit take over from
 * there. The public fields hold the form's state and the ids, starting as empty strings and zeros.
 */
package com.pelrira.wallet.page.red;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import app.chat.ActionCallback;
import app.click.ActivityTextWatcher;
import app.click.ClickDispatcher;
import app.click.SenderInfoCallback;
import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivitySendGroupRedPackageBinding;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;

/** Send a red packet in a group: total amount, number of packets and greeting, then the pay password. */
public class SendGroupRedPackageActivity extends AppCompatActivity {
    public static final int DEFAULT_TYPE = 0;
    public static final int UNSET_CODE = 0;
    public ActivitySendGroupRedPackageBinding binding;
    public EditText amountEdit;
    public EditText countEdit;
    public EditText messageEdit;
    public EditText inputEdit;
    public TextView displayText;
    public TextView memberCountView;
    public String amountText = "";
    /**
     * A float, so the amount is held with single precision.
     */
    public float amount;
    public int count;
    public String message = "";
    public String targetId = "";
    public String userId = "";
    public String nickName = "";
    public int redType;
    public String coverId = "";
    public String currency = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySendGroupRedPackageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 26));
        amountEdit = binding.amountEdit;
        countEdit = binding.countEdit;
        messageEdit = binding.messageEdit;
        // inputEdit is the same EditText as amountEdit, so both names refer to one view.
        inputEdit = binding.amountEdit;
        displayText = binding.displayText;
        memberCountView = binding.memberCountView;
        String target = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        // A missing extra becomes "", so the singletonList below never holds null.
        targetId = target == null ? "" : target;
        // Both lookups are asynchronous; their results arrive later through ActionCallback and
        // SenderInfoCallback, so nothing they deliver is available when onCreate returns.
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(targetId), new ActionCallback(this, 1));
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()), new SenderInfoCallback(this));
        // The watcher goes on amountEdit only after the view fields above are assigned.
        amountEdit.addTextChangedListener(new ActivityTextWatcher(this, 0));
        binding.tvSubmit.setOnClickListener(new ClickDispatcher(this, 0));
    }
}
