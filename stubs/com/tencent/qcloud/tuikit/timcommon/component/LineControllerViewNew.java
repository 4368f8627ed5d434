// Stand-in for the UI kit's new-style LineControllerView (com.tencent.qcloud.tuikit.timcommon, not served): a settings
// row with a title, a content text, a navigation arrow and a WSwitch.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;

public class LineControllerViewNew extends LinearLayout {
    protected TextView titleText;
    protected TextView contentText;
    protected ImageView navArrow;
    protected WSwitch switchView;

    public LineControllerViewNew(Context context) {
        this(context, null);
    }

    public LineControllerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.timcommon_line_controller_view_new, this);
        titleText = findViewById(R.id.line_controller_name);
        contentText = findViewById(R.id.line_controller_content);
        navArrow = findViewById(R.id.line_controller_arrow);
        switchView = findViewById(R.id.line_controller_wswitch);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
            titleText.setText(array.getString(R.styleable.LineControllerView_name));
            contentText.setText(array.getString(R.styleable.LineControllerView_subject));
            setCanNav(array.getBoolean(R.styleable.LineControllerView_canNav, false));
            setSwitch(array.getBoolean(R.styleable.LineControllerView_isSwitch, false));
            array.recycle();
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public String getContent() {
        return contentText.getText().toString();
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCanNav(boolean canNav) {
        navArrow.setVisibility(canNav ? View.VISIBLE : View.GONE);
    }

    public void setSwitch(boolean isSwitch) {
        switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        contentText.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
    }

    public WSwitch getSwitchView() {
        return switchView;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setCheckListener(WSwitch.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
