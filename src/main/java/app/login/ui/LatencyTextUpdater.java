/*
 * Runs on the UI thread to style one server row's latency label from a measured delay. A negative
 * delay gets fixed text and the "none" look. Otherwise the label shows the number, then takes the
 * fast, slow or none style by threshold.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Locale;

import app.im.client.ui.login.newui.ServerUrlListActivityNew;

public final class LatencyTextUpdater implements Runnable {

    public final LatencyDelayCallback callback;
    public final long delay;
    public final ServerUrlViewHolder holder;

    public LatencyTextUpdater(LatencyDelayCallback latencyDelayCallback, long j, ServerUrlViewHolder serverUrlViewHolder) {
        this.callback = latencyDelayCallback;
        this.delay = j;
        this.holder = serverUrlViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServerUrlListActivityNew serverUrlListActivityNew = this.callback.adapter.activity;
        long j = this.delay;
        ServerUrlViewHolder serverUrlViewHolder = this.holder;

        // A negative value counts as no result, so the label gets fixed text and no number.
        if (j < 0) {
            serverUrlViewHolder.actionText.setText(StringUnscrambler.unscramble("").intern());
            serverUrlViewHolder.actionText.setBackgroundResource(R.drawable.latency_bg_none);
            serverUrlViewHolder.actionText.setTextColor(ContextCompat.getColor(serverUrlListActivityNew, R.color.latency_text_none));
            return;
        }

        TextView textView = serverUrlViewHolder.actionText;
        // The number is formatted with the device's default locale, so digit shapes can differ
        // between locales.
        textView.setText(String.format(Locale.getDefault(), StringUnscrambler.unscramble("").intern(), new Object[]{Long.valueOf(j)}));

        // Thresholds are half-open: 0 to 499 is fast and 500 to 999 is slow. For example, 499 is
        // fast and 500 falls through to slow.
        if (j < 500) {
            serverUrlViewHolder.actionText.setBackgroundResource(R.drawable.latency_bg_fast);
            serverUrlViewHolder.actionText.setTextColor(ContextCompat.getColor(serverUrlListActivityNew, R.color.latency_text_fast));
            return;
        }

        if (j < 1000) {
            serverUrlViewHolder.actionText.setBackgroundResource(R.drawable.latency_bg_slow);
            serverUrlViewHolder.actionText.setTextColor(ContextCompat.getColor(serverUrlListActivityNew, R.color.latency_text_slow));
            return;
        }

        // Values of 1000 and up reuse the same none style as a failed measurement, though the
        // label still shows the number.
        serverUrlViewHolder.actionText.setBackgroundResource(R.drawable.latency_bg_none);
        serverUrlViewHolder.actionText.setTextColor(ContextCompat.getColor(serverUrlListActivityNew, R.color.latency_text_none));
    }
}
