// Stand-in for the UI kit's profile row (com.tencent.qcloud.tuikit.timcommon, not served): an icon, a title, a right
// value, an arrow and an optional WSwitch.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;

public class ProfileCommonRowView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView rightValueView;
    private final ImageView arrowView;
    private final WSwitch switchView;

    public ProfileCommonRowView(Context context) {
        this(context, null);
    }

    public ProfileCommonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.timcommon_profile_common_row, this);
        iconView = findViewById(R.id.row_icon);
        titleView = findViewById(R.id.line_controller_name);
        descriptionView = findViewById(R.id.row_description);
        rightValueView = findViewById(R.id.line_controller_content);
        arrowView = findViewById(R.id.line_controller_arrow);
        switchView = findViewById(R.id.line_controller_wswitch);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineControllerView);
            titleView.setText(array.getString(R.styleable.LineControllerView_name));
            rightValueView.setText(array.getString(R.styleable.LineControllerView_subject));
            boolean isSwitch = array.getBoolean(R.styleable.LineControllerView_isSwitch, false);
            array.recycle();
            switchView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            arrowView.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightValue(String value) {
        rightValueView.setText(value);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setGradientColors(int startColor, int endColor) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {startColor, endColor});
        background.setCornerRadius(getResources().getDisplayMetrics().density * 6);
        iconView.setBackground(background);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void resetRightValueStyle() {
        rightValueView.setTextColor(getResources().getColor(R.color.core_line_controller_content));
        rightValueView.setTypeface(Typeface.DEFAULT);
    }

    public void setRightValueCurrentDeviceStyle() {
        rightValueView.setTextColor(getResources().getColor(R.color.core_switch_on));
        rightValueView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public WSwitch getSwitchView() {
        return switchView;
    }

    public void setSwitchChecked(boolean checked) {
        switchView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        switchView.setChecked(checked);
    }

    public void setOnSwitchCheckedChangeListener(WSwitch.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
