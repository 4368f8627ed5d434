package icons;

import android.graphics.drawable.Drawable;

/** The icons an icon text view draws beside its text, one per side. */
public final class IconSet {
    public Drawable start;
    public Drawable top;
    public Drawable end;
    public Drawable bottom;
}
