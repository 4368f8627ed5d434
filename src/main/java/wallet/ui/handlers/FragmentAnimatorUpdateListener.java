package wallet.ui.handlers;

import android.animation.ValueAnimator;

import com.pelrira.wallet.page.transaction.ExchangeFragment;

/** Kind 0: the exchange form's switch turns half round and the two amount rows fade while the direction swaps. */
public final class FragmentAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExchangeFragment fragment;
    public final int kind;

    public FragmentAnimatorUpdateListener(ExchangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.binding == null) {
            return;
        }
        float value = (Float) animation.getAnimatedValue();
        fragment.binding.rlSwitch.setRotation(180f * value);
        fragment.binding.llTop.setAlpha(1f - value);
        fragment.binding.llBottom.setAlpha(1f - value);
    }
}
