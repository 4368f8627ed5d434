/*
 * Draws six square boxes and puts a dot in one box for each digit entered, collecting the digits
 * in inputList. Digits arrive from an attached PwdInputMethodView, whose receiver is a
 * ResultCallback bound to this view, or from key events when no such keypad is attached. Every add
 * or delete goes through onInput or onDelete, which cap the list at six and then call changed() to
 * redraw and report to the ConfirmCallback. The full code is handed over when the sixth digit
 * lands.
 */
package com.pelrira.wallet.widget.paypassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultCallback;
import pay.password.ConfirmCallback;

/** Six boxes of the pay password: a dot for each digit typed (on the keypad or the keyboard). */
public class PayPwdView extends View {
    public static final int LENGTH = 6;
    public final List<String> inputList = new ArrayList<>();
    public PwdInputMethodView inputMethodView;
    public ConfirmCallback inputCallBack;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2f);
        boxPaint.setColor(0xFF999999);
        dotPaint.setColor(0xFF222222);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    /**
     * This is static so the keypad callback can push a digit; a seventh digit is dropped without
     * calling changed().
     */
    public static void onInput(PayPwdView view, String digit) {
        if (view.inputList.size() >= LENGTH) return;
        view.inputList.add(digit);
        view.changed();
    }

    /**
     * Removes the last digit; on an empty list nothing happens and no callback fires.
     */
    public static void onDelete(PayPwdView view) {
        if (view.inputList.isEmpty()) return;
        view.inputList.remove(view.inputList.size() - 1);
        view.changed();
    }

    private void changed() {
        invalidate();
        // complete is true only at exactly six digits. Deleting from a full code reports false,
        // while typing the sixth digit both reports true and sends the code.
        boolean complete = inputList.size() == LENGTH;
        if (inputCallBack != null) {
            inputCallBack.onStateChanged(complete);
            if (complete) inputCallBack.onConfirm(getInputText());
        }
    }

    public String getInputText() {
        StringBuilder sb = new StringBuilder();
        for (String s : inputList) sb.append(s);
        return sb.toString();
    }

    public void setInputMethodView(PwdInputMethodView view) {
        this.inputMethodView = view;
        if (view != null) view.setInputReceiver(new ResultCallback(this, 3));
    }

    public void setInputCallBack(ConfirmCallback callback) {
        this.inputCallBack = callback;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // While a keypad is attached, the view stops reporting itself as a text editor.
        return inputMethodView == null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for numeric password input; keys from the connection reach onKeyDown.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are contiguous, so subtracting KEYCODE_0 gives the digit; for
            // example, KEYCODE_7 gives "7".
            onInput(this, String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            onDelete(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box side is the smaller of width/6 and height. For example, a 600x80 view gives
        // 80-pixel boxes, and left centres the 480-pixel row with a 60-pixel margin.
        float box = Math.min(getWidth() / (float) LENGTH, getHeight());
        float left = (getWidth() - box * LENGTH) / 2f;
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * box;
            // The 2-pixel insets keep the 2-pixel stroke inside each box.
            canvas.drawRect(x + 2, 2, x + box - 2, box - 2, boxPaint);
            if (i < inputList.size()) canvas.drawCircle(x + box / 2f, box / 2f, box / 8f, dotPaint);
        }
    }
}
