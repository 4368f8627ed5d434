/*
 * Colours the ping indicators of a ServerUrlView from a measured delay, and kind tells which
 * callback type supplied the view. For both kinds the colour string comes from
 * NetworkUtils.getColorByDelay and is applied to the left dot drawable. Kind 0 also tints the
 * right background and refreshes the title, while any other kind writes the current server name
 * into rightIcon. A network callback builds the task once a delay is known and hands it to post,
 * so the task runs apart from the callback that measured the delay.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.chen.apilibrary.http.NetworkUtils;

import app.dialog.PingCallback;
import app.diagnostics.CryptoServerUtils;

import app.im.client.ui.login.newui.ServerUrlView;

public final class LatencyColorTask implements Runnable {
    /**
     * 0 when callback is a ServerUrlDelayCallback, any other value when it is a PingCallback; a
     * mismatch makes the cast in run throw ClassCastException.
     */
    public final int kind;
    public final NetworkUtils.NetworkUtilCallback callback;
    /**
     * Delay passed to NetworkUtils.getColorByDelay to choose the colour.
     */
    public final long delayMs;

    public LatencyColorTask(final NetworkUtils.NetworkUtilCallback callback, final long delay, final int kind) {
        this.kind = kind;
        this.callback = callback;
        delayMs = delay;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                final int color;
                {
                    final String colorHex = NetworkUtils.getColorByDelay(delayMs);
                    // Color.parseColor throws IllegalArgumentException if the returned string is
                    // not a colour it can parse.
                    color = Color.parseColor(colorHex);
                }
                final ServerUrlDelayCallback callback = (ServerUrlDelayCallback) this.callback;
                {
                    final ServerUrlView v = callback.view;
                    final Context context = v.context;
                    final int res = R.drawable.server_ping_left_dot;
                    final Drawable drawable = ContextCompat.getDrawable(context, res);
                    // A null drawable is still set as the background, which clears it.
                    if (drawable != null) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        gradientDrawable.setColor(color);
                    }
                    v.leftIcon.setBackground(drawable);
                }
                {
                    final ServerUrlView v = callback.view;
                    final Context context = v.context;
                    final int res = R.drawable.server_ping_right_bg;
                    final Drawable drawable = ContextCompat.getDrawable(context, res);
                    if (drawable != null) {
                        final GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        // The same colour at alpha 46 of 255, about 18 percent opacity, so the
                        // right background is a faint copy of the dot. Example: pure red
                        // 0xFFFF0000 becomes 0x2EFF0000.
                        int gradientColor = Color.argb(46, Color.red(color), Color.green(color), Color.blue(color));
                        gradientDrawable.setColor(gradientColor);
                    }
                    v.rightIcon.setBackground(drawable);
                }
                // The title is updated only when a current server exists.
                if (CryptoServerUtils.getCurrentServerUrl() != null) {
                    ServerUrlView sv = callback.view;
                    sv.titleText.setText(CryptoServerUtils.getCurrentServerUrl().name);
                }
                return;
            }
            default:
            {
                final PingCallback pingCallback = (PingCallback) this.callback;
                {
                    final ServerUrlView v = pingCallback.serverUrlView;
                    final Context context = v.context;
                    final int res = R.drawable.server_ping_left_dot;
                    final Drawable drawable = ContextCompat.getDrawable(context, res);
                    if (drawable != null) {
                        final GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        final String colorStr = NetworkUtils.getColorByDelay(delayMs);
                        gradientDrawable.setColor(Color.parseColor(colorStr));
                    }
                    v.leftIcon.setBackground(drawable);
                }
                // On this path rightIcon receives text instead of a background, and no right
                // background is tinted.
                pingCallback.serverUrlView.rightIcon.setText(CryptoServerUtils.getCurrentServerUrl().name);
            }
        }
    }
}
