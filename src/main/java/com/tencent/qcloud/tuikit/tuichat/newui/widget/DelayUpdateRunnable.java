/*
 * Applies a measured network delay to the screen on whichever thread runs it: kind 0 hands the
 * delay to a ServerUrlDialog's status line, and any other kind paints a DelayItemHolder's extra
 * text view with the delay text, a delay-based text colour and a matching tinted background.
 * Target and kind are fixed at construction, so callers must pair kind 0 with a ServerUrlDialog
 * and every other kind with a DelayItemHolder, or the cast in run fails.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.widget;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.serverurl.listener.DelayItemHolder;

import com.chen.apilibrary.http.NetworkUtils;

public final class DelayUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayUpdateRunnable(Object target, long latency, int kind) {
        this.kind = kind;
        this.target = target;
        this.latency = latency;
    }

    public final long latency;

    @Override
    public final void run() {
        long delay = this.latency;
        switch (this.kind) {
            case 0:
                ((ServerUrlDialog) this.target).showDelay(delay);
                return;
            default:
                DelayItemHolder delayItemHolder = (DelayItemHolder) this.target;
                TextView textView = delayItemHolder.extraView;
                // A negative delay stands for a failed measurement and gets its own text instead
                // of the formatted number.
                String text = delay < 0 ? StringUnscrambler.getString("").intern() : String.format(StringUnscrambler.getString("").intern(), Long.valueOf(delay));
                textView.setText(text);
                String colorByDelay = NetworkUtils.getColorByDelay(delay);
                int parseColor = Color.parseColor(colorByDelay);
                textView.setTextColor(parseColor);
                GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(delayItemHolder.itemView.getContext(), R.drawable.delay_item_bg);
                if (gradientDrawable != null) {
                    // mutate gives this view its own drawable state, so the colour change doesn't
                    // spread to other views that loaded the same resource.
                    gradientDrawable.mutate();
                    // Same hue as the text, at 25% alpha
                    gradientDrawable.setColor((parseColor & 0xffffff) | 0x40000000);
                }
                textView.setBackground(gradientDrawable);
                return;
        }
    }
}
