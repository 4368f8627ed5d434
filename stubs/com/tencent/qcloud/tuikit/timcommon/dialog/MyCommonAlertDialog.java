// Stand-in for the UI kit's MyCommonAlertDialog (com.tencent.qcloud.tuikit.timcommon, not served): an alert with a
// title, a content, a tip line and one button (OK) or two (OK and a second, cancelling one).
package com.tencent.qcloud.tuikit.timcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;

public class MyCommonAlertDialog extends Dialog {
    public interface AlertDialogListener {
        void onCancel();

        void onOK();
    }

    private int dialogType;

    public MyCommonAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // singleButton: only the button labelled buttonText, which answers onOK; otherwise OK answers onOK and the button
    // labelled buttonText answers onCancel.
    public void init(boolean singleButton, String title, String content, String buttonText, String tip,
                     AlertDialogListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.timcommon_dialog_layout, null);
        TextView titleView = view.findViewById(R.id.dialog_title);
        TextView contentView = view.findViewById(R.id.dialog_content);
        TextView tipView = view.findViewById(R.id.dialog_tip);
        Button positive = view.findViewById(R.id.dialog_positive);
        Button negative = view.findViewById(R.id.dialog_negative);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        positive.setVisibility(View.VISIBLE);
        if (singleButton) {
            positive.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(com.tencent.qcloud.tuicore.R.string.sure) : buttonText);
        } else {
            positive.setText(com.tencent.qcloud.tuicore.R.string.sure);
            negative.setVisibility(View.VISIBLE);
            negative.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(com.tencent.qcloud.tuicore.R.string.cancel) : buttonText);
            negative.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOK();
            }
        });
        setContentView(view);
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }
}
