// Stand-in for the UI kit's PopupInputCard (com.tencent.qcloud.tuikit.timcommon, not served): a bottom card with a
// title, a description and a text input; OK hands the text to the listener when it fits the length limits and rule.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.regex.Pattern;

public class PopupInputCard {
    public interface OnClickListener {
        void onClick(String result);
    }

    private final PopupWindow popupWindow;
    private final TextView titleView;
    private final TextView descriptionView;
    private final EditText inputView;
    private OnClickListener positiveListener;
    private int minLimit;
    private String rule;
    private String notMachRuleTip;

    public PopupInputCard(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.timcommon_popup_input_card, null);
        titleView = view.findViewById(R.id.popup_card_title);
        descriptionView = view.findViewById(R.id.popup_card_description);
        inputView = view.findViewById(R.id.popup_card_edit);
        Button positive = view.findViewById(R.id.popup_card_positive_btn);
        Button cancel = view.findViewById(R.id.popup_card_cancel_btn);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        positive.setOnClickListener(v -> {
            String result = inputView.getText().toString();
            if (result.length() < minLimit) {
                ToastUtil.toastShortMessage(notMachRuleTip);
                return;
            }
            if (!TextUtils.isEmpty(rule) && !Pattern.matches(rule, result)) {
                ToastUtil.toastShortMessage(notMachRuleTip);
                return;
            }
            if (positiveListener != null) {
                positiveListener.onClick(result);
            }
            popupWindow.dismiss();
        });
    }

    public void show(View rootView, int gravity) {
        popupWindow.showAtLocation(rootView, gravity == 0 ? Gravity.BOTTOM : gravity, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        inputView.setText(content);
        if (content != null) {
            inputView.setSelection(content.length());
        }
    }

    public void setSingleLine(boolean singleLine) {
        inputView.setSingleLine(singleLine);
    }

    public void setMaxLimit(int maxLimit) {
        inputView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLimit)});
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setNotMachRuleTip(String notMachRuleTip) {
        this.notMachRuleTip = notMachRuleTip;
    }

    public void setOnPositive(OnClickListener listener) {
        this.positiveListener = listener;
    }
}
