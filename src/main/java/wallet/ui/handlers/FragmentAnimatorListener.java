package wallet.ui.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelrira.wallet.page.transaction.ExchangeFragment;

/** At the end of the switch animation: the exchange turns the other way, its amounts are cleared and shown afresh. */
public final class FragmentAnimatorListener extends AnimatorListenerAdapter {
    public final ExchangeFragment fragment;

    public FragmentAnimatorListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.binding == null) {
            return;
        }
        fragment.isCnyToUsdt = !fragment.isCnyToUsdt;
        fragment.binding.rlSwitch.setRotation(0f);
        fragment.binding.llTop.setAlpha(1f);
        fragment.binding.llBottom.setAlpha(1f);
        fragment.binding.etCnyCount.setText("");
        fragment.binding.etUsdtCount.setText("");
        fragment.refreshDisplay();
    }
}
