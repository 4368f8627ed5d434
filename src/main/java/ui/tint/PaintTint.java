/*
 * Keeps a Paint's colour in step with a ColorStateList and the current drawable state. updateState
 * works out the colour for a state set and reports whether the paint changed, and applyAlpha sets
 * the alpha separately.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;

import apkmanager.stringen.v1.StringUnscrambler;

public final class PaintTint {

    public final Paint paint;
    public ColorStateList tintList;

    public int[] stateSet;

    public PaintTint(Paint paint) {
        this.paint = paint;
        // The paint starts fully opaque.
        paint.setAlpha(255);
    }

    public final boolean updateState(int[] stateSet) {
        this.stateSet = stateSet;

        int defaultColor = tintList != null ? tintList.getDefaultColor() : Color.TRANSPARENT;
        // With no tintList the colour is Color.TRANSPARENT; otherwise the list's default colour is
        // used for states the list does not cover.
        if (tintList != null) defaultColor = tintList.getColorForState(this.stateSet, defaultColor);

        int currentPaintColor = paint.getColor();
        // Paint.setColor also replaces the alpha, so a caller that wants its own alpha calls
        // applyAlpha after this.
        paint.setColor(defaultColor);
        // Returns true only when the colour changed. Example: a paint at 0xFF000000 with no
        // tintList gets 0 and returns true, and a second call with any state then returns false.
        return defaultColor != currentPaintColor;
    }

    public final boolean hasStatefulTint() {
        return tintList != null && tintList.isStateful();
    }

    public final void applyAlpha(int alpha) {
        // Skips the call when the alpha already matches.
        if (paint.getAlpha() != alpha) paint.setAlpha(alpha);
    }

    @Override
    public final String toString() {
        String sb1 = StringUnscrambler._se_v1("").intern() + Integer.toHexString(paint.getColor()) + StringUnscrambler._se_v1("").intern() +
                stateSet + StringUnscrambler._se_v1("").intern() +
                tintList;
        return sb1;
    }
}
