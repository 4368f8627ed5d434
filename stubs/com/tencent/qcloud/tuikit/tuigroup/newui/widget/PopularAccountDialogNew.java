// Stand-in for the group core's new-UI PopularAccountDialogNew (tuigroup, not served): picks how many "popular
// accounts" to add to or take from a group, up to a limit, and reports the choice.
package com.tencent.qcloud.tuikit.tuigroup.newui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.R;

public class PopularAccountDialogNew extends Dialog {
    public interface PopularAccountActionListener {
        void onDone(boolean add, int number);
    }

    private final boolean reduce;
    private final int limit;
    private PopularAccountActionListener listener;

    public PopularAccountDialogNew(Context context, boolean reduce, int limit) {
        super(context);
        this.reduce = reduce;
        this.limit = limit;
    }

    public void setPopularAccountActionListener(PopularAccountActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(context);
        title.setText(context.getString(reduce ? R.string.group_popular_account_reduce : R.string.group_popular_account_add, limit));
        root.addView(title);
        EditText number = new EditText(context);
        number.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        root.addView(number);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String text = number.getText().toString().trim();
            int n = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            if (n <= 0 || n > limit) {
                ToastUtil.toastShortMessage(context.getString(R.string.group_popular_account_invalid, limit));
                return;
            }
            if (listener != null) {
                listener.onDone(!reduce, n);
            }
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
    }
}
