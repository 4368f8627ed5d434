/*
 * A text view that remembers its last text set while not counting, so that text can be shown again
 * after a countdown. It carries the countdown settings as public fields: 60000 ms in total, 1000
 * ms ticks and the format "%d". Nothing here starts the timer or sets counting, but detaching the
 * view cancels any timer it holds.
 */
package com.chen.apilibrary.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "send code" text: once a code is sent it counts down (CodeCountDownTimer kind 6) and is disabled meanwhile. */
public class CountdownTextView extends AppCompatTextView {
    public boolean counting;
    public CountDownTimer countDownTimer;
    public CharSequence originalText;
    public String countingTextFormat = "%d";
    public long millisInFuture = 60000L;
    public long countDownInterval = 1000L;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Records any text inflated from the layout attributes as the text to show again later.
        originalText = getText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // While counting, the countdown texts also pass through here, so they must not replace the
        // saved text.
        if (!counting) {
            originalText = text;
        }
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further ticks from updating a view that has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
