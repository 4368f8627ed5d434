/*
 * Provides a digit keypad that sends each key press to a password box. Every digit button and the
 * delete button share this view's onClick, which reads the pressed button's String tag to decide
 * what to do. The receiver must be set through setInputReceiver before any key is pressed. It must
 * also be a ResultCallback whose target is a PayPwdView, or the casts in onClick throw. The hide
 * button gets its own ClickHandler instead.
 */
package com.pelrira.wallet.widget.paypassword;

import app.click.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.R;

import pay.password.PwdInputReceiver;

import app.callback3.ResultCallback;

public class PwdInputMethodView extends LinearLayout implements View.OnClickListener {

    public PwdInputReceiver inputReceiver ;

    public PwdInputMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_password_input, this);

        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);

        // Unlike the keys, the hide button is not handled by onClick.
        findViewById(R.id.layout_hide).setOnClickListener(new ClickHandler(this, 8));

    }

    @Override
    public final void onClick(View v) {
        // Every button wired to this method needs a String tag; a missing tag makes the equals
        // call below throw NullPointerException.
        String tag = (String) v.getTag();
        // 按键的 tag 交给接收方所持有的密码框处理
        PayPwdView payPwdView = (PayPwdView) ((ResultCallback) inputReceiver).target;
        // One particular tag means delete. Every other tag is passed unchanged to onInput as the
        // typed text, so each digit button's tag is the text it enters.
        if(tag.equals(StringUnscrambler._se_v1("").intern())) PayPwdView.onDelete(payPwdView);
        else {
            PayPwdView.onInput(payPwdView, tag);
        }
    }

    /**
     * onClick reads this field on every key press, so it must be set before the keypad is used.
     */
    public void setInputReceiver(PwdInputReceiver inputReceiver) {
        this.inputReceiver = inputReceiver;
    }
}
