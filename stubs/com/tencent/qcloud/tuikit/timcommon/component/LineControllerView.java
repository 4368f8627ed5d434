// Stand-in for the UI kit's LineControllerView (com.tencent.qcloud.tuikit.timcommon, not served): a settings row with
// a name, a content text, a navigation arrow and an optional switch.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;

public class LineControllerView extends LinearLayout {
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(LineControllerView view, CompoundButton buttonView, boolean isChecked);
    }

    protected TextView nameText;
    protected TextView contentText;
    protected ImageView navArrow;
    protected Switch switchView;
    protected View bottomLine;
    private boolean canNav;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.timcommon_line_controller_view, this);
        nameText = findViewById(R.id.line_controller_name);
        contentText = findViewById(R.id.line_controller_content);
        navArrow = findViewById(R.id.line_controller_arrow);
        switchView = findViewById(R.id.line_controller_switch);
        bottomLine = findViewById(R.id.line_controller_bottom_line);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
            nameText.setText(array.getString(R.styleable.LineControllerView_name));
            contentText.setText(array.getString(R.styleable.LineControllerView_subject));
            bottomLine.setVisibility(array.getBoolean(R.styleable.LineControllerView_isBottom, false) ? View.GONE : View.VISIBLE);
            setCanNav(array.getBoolean(R.styleable.LineControllerView_canNav, false));
            setSwitch(array.getBoolean(R.styleable.LineControllerView_isSwitch, false));
            array.recycle();
        }
    }

    public String getName() {
        return nameText.getText().toString();
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public String getContent() {
        return contentText.getText().toString();
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setSingleLine(boolean singleLine) {
        contentText.setSingleLine(singleLine);
    }

    public boolean isCanNav() {
        return canNav;
    }

    public void setCanNav(boolean canNav) {
        this.canNav = canNav;
        navArrow.setVisibility(canNav ? View.VISIBLE : View.GONE);
    }

    public void setSwitch(boolean isSwitch) {
        switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        contentText.setVisibility(isSwitch ? View.INVISIBLE : View.VISIBLE);
    }

    public Switch getSwitchView() {
        return switchView;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setNewCheckListener(OnSwitchCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener == null ? null
                : (buttonView, isChecked) -> listener.onCheckedChanged(this, buttonView, isChecked));
    }
}
