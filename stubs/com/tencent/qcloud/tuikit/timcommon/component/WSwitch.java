// Stand-in for the UI kit's WSwitch (com.tencent.qcloud.tuikit.timcommon, not served): a two-state switch that flips
// on click and tells its listener.
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.R;

public class WSwitch extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(WSwitch view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public WSwitch(Context context) {
        this(context, null);
    }

    public WSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> a(this, v));
    }

    // The switch's click: flip the state.
    public static void a(WSwitch wSwitch, View view) {
        wSwitch.setChecked(!wSwitch.checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        paint.setColor(getResources().getColor(checked ? R.color.core_switch_on : R.color.core_switch_off));
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(0xFFFFFFFF);
        float radius = height / 2 - 2;
        canvas.drawCircle(checked ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }
}
