/*
 * Draws a 270-degree grey arc whose start angle comes from the uptime clock at each draw. It only
 * appears to spin while something keeps redrawing it. Alpha and color filter both go to its single
 * stroke paint.
 */
package app.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** An endless spinning arc, redrawn by its view while the animation runs. */
public final class ProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF757575);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        oval.set(bounds.left + 4, bounds.top + 4, bounds.right - 4, bounds.bottom - 4);
        // Scales to 0.36 degrees per millisecond, one full turn per second: 250 ms into a second
        // starts the arc at 90 degrees.
        float start = (SystemClock.uptimeMillis() % 1000L) * 0.36f;
        canvas.drawArc(oval, start, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
