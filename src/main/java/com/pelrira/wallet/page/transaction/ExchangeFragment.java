/*
 * Lets the user exchange between USDT and CNY in either direction, with isCnyToUsdt choosing which
 * way. onCreateView binds the layout by hand. onViewCreated gets a WalletViewModel, redraws
 * whenever walletInfoLiveData emits, and attaches a layout listener to llMain, a click handler to
 * the switch row, text watchers to both amount fields and a submit handler. refreshDisplay reads
 * every figure from the static WalletConstants.balanceInfo rather than from the emitted value. It
 * enables only the field for the source currency and needs a non-null binding, which onDestroyView
 * clears.
 */
package com.pelrira.wallet.page.transaction;

import app.click.ClickDispatcher;
import app.click.ClickHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import wallet.ui.handlers.ExchangeLayoutListener;
import wallet.ui.handlers.ExchangeTextWatcher;

import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.FragmentExchangeBinding;
import com.pelrira.wallet.viewmodel.WalletViewModel;

import app.wallet.WalletConstants;

import app.log.AppUtils;

public class ExchangeFragment extends Fragment {
    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    public FragmentExchangeBinding binding;
    /**
     * Obtained with the fragment as owner, so the same instance is returned for this fragment
     * across configuration changes.
     */
    public WalletViewModel walletViewModel;

    public boolean isCnyToUsdt = false; // false为usdt兑换cny, true为cny兑换usdt
    public int selectedIndex;

    public int inputMode;
    public int layoutHeight;
    public float lastRate = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind the layout by hand; a missing child view is reported by its resource name
        View view = inflater.inflate(R.layout.fragment_exchange, container, false);
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check.
        LinearLayout root = (LinearLayout) view;
        // id tracks the resource being looked up, so a null result reaches the throw below with
        // that id.
        int id = R.id.etCnyCount;
        EditText etCnyCount = ViewBindings.findChildViewById(view, id);
        if (etCnyCount != null) {
            id = R.id.etUsdtCount;
            EditText etUsdtCount = ViewBindings.findChildViewById(view, id);
            if (etUsdtCount != null) {
                id = R.id.llBottom;
                LinearLayout llBottom = ViewBindings.findChildViewById(view, id);
                if (llBottom != null) {
                    id = R.id.llMain;
                    LinearLayout llMain = ViewBindings.findChildViewById(view, id);
                    if (llMain != null) {
                        id = R.id.llTop;
                        LinearLayout llTop = ViewBindings.findChildViewById(view, id);
                        if (llTop != null) {
                            id = R.id.rlSwitch;
                            RelativeLayout rlSwitch = ViewBindings.findChildViewById(view, id);
                            if (rlSwitch != null) {
                                id = R.id.tvAmount;
                                TextView tvAmount = ViewBindings.findChildViewById(view, id);
                                if (tvAmount != null) {
                                    id = R.id.tvExchangeLimit;
                                    TextView tvExchangeLimit = ViewBindings.findChildViewById(view, id);
                                    if (tvExchangeLimit != null) {
                                        id = R.id.tvFee;
                                        TextView tvFee = ViewBindings.findChildViewById(view, id);
                                        if (tvFee != null) {
                                            id = R.id.tvRate;
                                            TextView tvRate = ViewBindings.findChildViewById(view, id);
                                            if (tvRate != null) {
                                                id = R.id.tvSubmit;
                                                TextView tvSubmit = ViewBindings.findChildViewById(view, id);
                                                if (tvSubmit != null) {
                                                    // Unlike the activities, the fragment returns the
                                                    // root to the framework instead of calling
                                                    // setContentView.
                                                    binding = new FragmentExchangeBinding(root, etCnyCount,
                                                            etUsdtCount, llBottom, llMain, llTop, rlSwitch, tvAmount,
                                                            tvExchangeLimit, tvFee, tvRate, tvSubmit);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message ends with the missing view's full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);

        // The emitted value is ignored; each emission just redraws from balanceInfo. With the
        // fragment as owner, the observer stays until the fragment itself is destroyed.
        walletViewModel.walletInfoLiveData.observe(this, walletBalanceResponseResourceResource -> refreshDisplay());

        // Called on every global layout pass of llMain's view tree; it is built with this
        // fragment.
        binding.llMain.getViewTreeObserver().addOnGlobalLayoutListener(new ExchangeLayoutListener(this));
        binding.rlSwitch.setOnClickListener(new ClickDispatcher(this, 3));

        // Watcher 0 is on the USDT field and watcher 1 is on the CNY field.
        binding.etUsdtCount.addTextChangedListener(new ExchangeTextWatcher(this, 0));
        binding.etCnyCount.addTextChangedListener(new ExchangeTextWatcher(this, 1));
        binding.tvSubmit.setOnClickListener(new ClickHandler(this, 1));

        // Draws once straight away with whatever balanceInfo holds, before any LiveData emission.
        refreshDisplay();
    }

    /**
     * Both branches set the same four texts and the same two hints. They differ only in the
     * balance, rate and fee getters they read and in which field is enabled; the minimum exchange
     * amount comes from the same getter either way.
     */
    public final void refreshDisplay() {
        if (!isCnyToUsdt) {
            binding.tvAmount.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getUsdtAmount()) + StringUnscrambler._se_v1("").intern());
            binding.tvRate.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getUsdtCnyRate()) + StringUnscrambler._se_v1("").intern());
            binding.tvExchangeLimit.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getMinExchangeAmount()) + StringUnscrambler._se_v1("").intern());

            // In this direction only the USDT field accepts input, and the CNY field is disabled.
            binding.etUsdtCount.setEnabled(true);
            binding.etCnyCount.setEnabled(false);

            // Hints are replaced only while the enabled field is empty. The USDT hint is the
            // formatted minimum plus a fixed text, and the CNY hint is AppUtils.multiply2 of the
            // rate and the minimum. For example, a rate of 7.2 and a minimum of 10 give a CNY hint
            // of 72.
            if (TextUtils.isEmpty(binding.etUsdtCount.getText().toString())) {
                binding.etUsdtCount.setHint(AppUtils.formatDouble(WalletConstants.balanceInfo.getMinExchangeAmount()) + StringUnscrambler._se_v1("").intern());
                // Concatenating with "" turns the formatted number into the hint string.
                binding.etCnyCount.setHint(AppUtils.formatDouble(AppUtils.multiply2(WalletConstants.balanceInfo.getUsdtCnyRate(), WalletConstants.balanceInfo.getMinExchangeAmount()).doubleValue()) + "");
            }

            binding.tvFee.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getUsdtCnyFeeRate()) + StringUnscrambler._se_v1("").intern());
        } else {
            // The CNY-to-USDT branch: it shows the CNY balance and the CNY-to-USDT rate.
            binding.tvAmount.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getCnyAmount()) + StringUnscrambler._se_v1("").intern());
            binding.tvRate.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getCnyUsdtRate()) + StringUnscrambler._se_v1("").intern());
            binding.tvExchangeLimit.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getMinExchangeAmount()) + StringUnscrambler._se_v1("").intern());

            // The enabled states are swapped relative to the branch above, so only the CNY field
            // takes input.
            binding.etUsdtCount.setEnabled(false);
            binding.etCnyCount.setEnabled(true);

            // Here the minimum goes into the CNY hint, and the USDT hint is multiply2 of the
            // CNY-to-USDT rate and that minimum.
            if (TextUtils.isEmpty(binding.etCnyCount.getText().toString())) {
                binding.etCnyCount.setHint(AppUtils.formatDouble(WalletConstants.balanceInfo.getMinExchangeAmount()) + StringUnscrambler._se_v1("").intern());
                binding.etUsdtCount.setHint(AppUtils.formatDouble(AppUtils.multiply2(WalletConstants.balanceInfo.getCnyUsdtRate(), WalletConstants.balanceInfo.getMinExchangeAmount()).doubleValue()) + "");
            }

            // Shows the CNY-to-USDT fee rate between two fixed texts.
            binding.tvFee.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(WalletConstants.balanceInfo.getCnyUsdtFeeRate()) + StringUnscrambler._se_v1("").intern());
        }
    }



    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view references, because the fragment can outlive its view.
        binding = null;
    }
}
