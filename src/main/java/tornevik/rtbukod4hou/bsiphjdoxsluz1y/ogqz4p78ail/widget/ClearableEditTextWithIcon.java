/*
 * Text field that shows a clear icon at its end edge only while it has focus and text, and empties
 * itself when that icon is tapped. The view registers itself as its own focus listener and text
 * watcher, and both paths call updateClearIcon to put the end drawable in place or remove it. A
 * caller's focus listener is kept aside and forwarded to. setIconResource places an optional start
 * icon without disturbing the other three drawables.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

// An input field with a clear icon at its end: shown while it has focus and text, a tap on it empties the field.
public class ClearableEditTextWithIcon extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private final Drawable clearIcon;
    private OnFocusChangeListener outerFocusListener;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sized to 1.2 times the text size; for example, 40px text gives a 48px square icon.
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        // Calls super directly because the override below would only store this as the outer
        // listener instead of registering it.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        updateClearIcon();
    }

    /**
     * Keeps the caller's listener rather than replacing the view's own; onFocusChange forwards
     * every change to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        outerFocusListener = listener;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative order is start, top, end, bottom, and only the end slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end slot, which updateClearIcon sets to the clear icon or to null.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit zone is the icon's width inside the end padding: on the right in LTR and on
            // the left in RTL. For example, width 500, end padding 20 and icon 48 give x >= 432.
            boolean onIcon = rtl ? x <= getPaddingStart() + end.getBounds().width()
                    : x >= getWidth() - getPaddingEnd() - end.getBounds().width();
            if (onIcon) {
                setText("");
                // Consumes the up event, so the field does not also handle it as an ordinary tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** Shows the field's icon at its start. */
    public void setIconResource(int resId) {
        // resId 0 removes the start icon.
        Drawable icon = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        if (icon != null) {
            int size = (int) (getTextSize() * 1.2f);
            icon.setBounds(0, 0, size, size);
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(icon, drawables[1], drawables[2], drawables[3]);
    }
}
