package attrs;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Reads one side's icon attributes of an icon text view (their indexes in the styleable; 0 = not read) and builds
 * the drawable: a filled shape in the icon colour (or the background colour) with the given size, corner radius,
 * contour and padding. No icon name and no colour: no drawable of its own.
 */
public final class IconBuilder {
    private final TypedArray a;
    private final int icon, size, color, padding, contourColor, contourWidth, backgroundColor, cornerRadius,
            backgroundContourColor, backgroundContourWidth, autoMirror;

    public IconBuilder(Resources res, Resources.Theme theme, TypedArray a, int icon, int size, int color, int padding,
                       int offsetX, int offsetY, int contourColor, int contourWidth, int backgroundColor,
                       int cornerRadius, int backgroundContourColor, int backgroundContourWidth, int shadowRadius,
                       int shadowDx, int shadowDy, int shadowColor, int animations, int autoMirror) {
        this.a = a;
        this.icon = icon;
        this.size = size;
        this.color = color;
        this.padding = padding;
        this.contourColor = contourColor;
        this.contourWidth = contourWidth;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.backgroundContourColor = backgroundContourColor;
        this.backgroundContourWidth = backgroundContourWidth;
        this.autoMirror = autoMirror;
    }

    private boolean has(int index) {
        return index != 0 && a.hasValue(index);
    }

    private boolean hasOwn() {
        return has(icon) || has(color) || has(backgroundColor);
    }

    public Drawable build() {
        if (!hasOwn()) {
            return null;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(a.getColor(has(color) ? color : backgroundColor, 0));
        int px = has(size) ? a.getDimensionPixelSize(size, 0) : 0;
        if (px > 0) {
            shape.setSize(px, px);
        }
        if (has(cornerRadius)) {
            shape.setCornerRadius(a.getDimension(cornerRadius, 0));
        }
        if (has(contourWidth) || has(backgroundContourWidth)) {
            int width = a.getDimensionPixelSize(has(contourWidth) ? contourWidth : backgroundContourWidth, 0);
            shape.setStroke(width, a.getColor(has(contourColor) ? contourColor : backgroundContourColor, 0));
        }
        if (has(autoMirror)) {
            shape.setAutoMirrored(a.getBoolean(autoMirror, false));
        }
        int inset = has(padding) ? a.getDimensionPixelSize(padding, 0) : 0;
        Drawable result = inset > 0 ? new InsetDrawable(shape, inset) : shape;
        result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        return result;
    }

    /** This side's own icon, or else a copy of the shared one (when there is one and useBase). */
    public Drawable buildFrom(Drawable base, boolean mutateOwn, boolean useBase) {
        Drawable own = build();
        if (own != null) {
            return mutateOwn ? own.mutate() : own;
        }
        if (base == null || !useBase || base.getConstantState() == null) {
            return base;
        }
        Drawable copy = base.getConstantState().newDrawable().mutate();
        copy.setBounds(base.getBounds());
        return copy;
    }
}
