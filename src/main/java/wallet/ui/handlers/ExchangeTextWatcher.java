/*
 * Keeps the two exchange amount fields in step. Mode 0 parses its text as USDT and, unless the
 * fragment is in CNY-to-USDT direction, writes the converted amount into the CNY field. Any other
 * mode parses its text as CNY and, only in CNY-to-USDT direction, writes the converted amount into
 * the USDT field. The two modes need opposite values of the direction flag, so for any flag value
 * at most one of them writes.
 */
package wallet.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import apkmanager.stringen.v1.StringUnscrambler;

import app.log.AppUtils;
import app.notify2.AppHelper;
import app.wallet.WalletConstants;

import com.pelrira.wallet.page.transaction.ExchangeFragment;

public final class ExchangeTextWatcher implements TextWatcher {
    public final ExchangeFragment fragment;
    public final int mode;

    public ExchangeTextWatcher(ExchangeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Neither mode reacts before a change; all work happens in afterTextChanged.
        switch (mode) {
            case 0:
            case 1:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Neither mode reacts during a change either.
        switch (mode) {
            case 0:
            case 1:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                Editable input =
                        editable;
                ExchangeFragment exchangeFragment = this.fragment;
                // The value is parsed through AppHelper.parseDoubleOrZero and converted with the
                // USDT-to-CNY rate from the shared balance info.
                Double usdtValue = AppHelper.parseDoubleOrZero(input.toString());
                if (!exchangeFragment.isCnyToUsdt) {
                    // The CNY field is written only when the flag is false, so in CNY-to-USDT
                    // direction typing here leaves that field alone.
                    exchangeFragment.binding.etCnyCount.setText(String.format(StringUnscrambler.unscramble("").intern(),
                            AppUtils.multiply2(usdtValue, WalletConstants.balanceInfo.getUsdtCnyRate())));
                }
                break;

            default:
                ExchangeFragment targetFragment = this.fragment;
                Double cnyValue = AppHelper.parseDoubleOrZero(editable.toString());
                // The USDT field is written only when the flag is true, using the CNY-to-USDT rate
                // and the same fixed format pattern.
                if (targetFragment.isCnyToUsdt) {
                    targetFragment.binding.etUsdtCount.setText(
                            String.format(StringUnscrambler.unscramble("").intern(),
                                    AppUtils.multiply2(cnyValue, WalletConstants.balanceInfo.getCnyUsdtRate())));
                }
                break;
        }
    }
}
