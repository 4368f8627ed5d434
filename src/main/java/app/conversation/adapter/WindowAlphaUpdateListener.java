/*
 * Applies each frame of a float animation to MainActivity's window opacity, so the opacity follows
 * the animator frame by frame.
 */
package app.conversation.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

import chat.client.im.demo.main.MainActivity;

public final class WindowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public WindowAlphaUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Activity activity = this.activity;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // The animator must produce Float values, or this cast throws; setAttributes is needed for
        // the changed alpha to take effect.
        attributes.alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        activity.getWindow().setAttributes(attributes);
    }
}
