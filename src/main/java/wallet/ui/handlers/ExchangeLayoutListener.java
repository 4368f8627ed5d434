/*
 * Global-layout listener that measures the soft keyboard as the root view's height minus the
 * bottom of the visible window frame, then moves the bottom part of the form up by that amount.
 */
package wallet.ui.handlers;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.pelrira.wallet.page.transaction.ExchangeFragment;

/** Keeps the exchange form's bottom part above the soft keyboard. */
public final class ExchangeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExchangeFragment fragment;

    public ExchangeLayoutListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.binding == null) return;
        Rect visible = new Rect();
        fragment.binding.llMain.getWindowVisibleDisplayFrame(visible);
        int height = fragment.binding.llMain.getRootView().getHeight();
        int keyboard = height - visible.bottom;
        // layoutHeight holds the last measured gap, so repeated layouts with no change skip the
        // update.
        if (keyboard == fragment.layoutHeight) return;
        fragment.layoutHeight = keyboard;
        // Only a gap larger than a quarter of the root height counts as a keyboard: with a root of
        // 2000, a gap of 800 moves llBottom up by 800, and a gap of 100 resets it to 0.
        fragment.binding.llBottom.setTranslationY(keyboard > height / 4 ? -keyboard : 0);
    }
}
