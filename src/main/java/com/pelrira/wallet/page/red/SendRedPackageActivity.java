/*
 * Builds the send-red-packet screen from its view binding and wires up its inputs. onCreate is the
 * only method, and all state sits in public fields so that the listener objects it creates can
 * read and write them. The target id comes from the launching intent, with a missing extra
 * becoming an empty string, and is copied into both targetId and receiverId. The IM SDK's
 * V2TIMManager is then asked for that one user's info. Amount edits go to an ActivityTextWatcher
 * and the submit button to a ClickDispatcher, each holding this activity and an int code.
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
import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivitySendRedPackageBinding;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;

/** Send a red packet to one user: amount and greeting, then the pay password. */
public class SendRedPackageActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_TYPE = 0;
    public ActivitySendRedPackageBinding binding;
    public EditText amountEdit;
    public EditText messageEdit;
    public EditText inputEdit;
    public TextView displayText;
    public String amountText = "";
    public String message = "";
    /**
     * These are the starting values before any input: one packet and a zero amount, until the
     * listeners change them.
     */
    public int count = 1;
    public Float amount = 0f;
    public String receiverId = "";
    public String groupId = "";
    public String targetId = "";
    public String userId = "";
    public String nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySendRedPackageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 25));
        amountEdit = binding.amountEdit;
        messageEdit = binding.messageEdit;
        inputEdit = binding.amountEdit;
        displayText = binding.displayText;
        String target = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        targetId = target == null ? "" : target;
        receiverId = targetId;
        // singletonList wraps the single id; when the intent had no extra, the query is made for
        // the empty string.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(targetId), new ActionCallback(this, 2));
        amountEdit.addTextChangedListener(new ActivityTextWatcher(this, 1));
        binding.tvSubmit.setOnClickListener(new ClickDispatcher(this, 1));
    }
}
