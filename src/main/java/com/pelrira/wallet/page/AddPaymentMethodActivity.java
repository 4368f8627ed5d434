/*
 * Builds the screen for entering a new payment method. It inflates the layout, confirms that each
 * required child view exists, wraps those views in a binding, and then wires up a three-column
 * grid of PaymentType choices, a bank-name selector, a photo slot and a submit button. The current
 * paymentType decides which field group and which hints are shown; refreshFieldVisibility applies
 * that choice and needs the binding to exist first. An Intent returned to onActivityResult is
 * passed, together with the external cache path and a PayCodeUploadCallback, to the helper from
 * ImageCompressor.b, and d() is then called on it.
 */
package com.pelrira.wallet.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import click.TitleBarClickListener;
import app.media.loader.ImageCompressor;
import pay.PaymentItemClickListener;

import com.google.firebase.messaging.t_2;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.SelectPaymentMethodAdapter;
import com.pelrira.wallet.databinding.ActivityAddPaymentMethodBinding;
import com.pelrira.wallet.widget.FormInputView;

import java.util.Arrays;
import java.util.List;

import wallet.ui2.AddPaymentMethodClickListener;
import wallet.ui2.PayCodeUploadCallback;

import walletmodel.PaymentType;

public class AddPaymentMethodActivity extends AppCompatActivity {

    /**
     * Stays null until onCreate builds it, so refreshFieldVisibility and every listener that reads
     * views can only run after onCreate has finished.
     */
    public ActivityAddPaymentMethodBinding binding;

    /**
     * Starts as BANK, so the first refreshFieldVisibility shows the bank group and hides the
     * account group.
     */
    public PaymentType paymentType = PaymentType.BANK;
    public SelectPaymentMethodAdapter paymentMethodAdapter;

    /**
     * All PaymentType constants in declaration order, which fill the grid adapter. Arrays.asList
     * returns a fixed-size list, so calling add or remove on it throws.
     */
    public final List<PaymentType> paymentTypes = Arrays.asList(PaymentType.values());

    public String extraText = "";

    public final static int DEFAULT_TYPE_INDEX = 0;
    /**
     * Twenty-six interned entries, given to the bank-name field as its choice list in onCreate.
     */
    public final String[] selectableItems = new String[]{
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()};

    /**
     * Exactly one of llBank and llAccount is visible: BANK shows the bank group and any other type
     * shows the account group. The two hints depend only on whether the type is E_WALLET, so every
     * type other than E_WALLET gets the second text, BANK included. Call this again after
     * paymentType changes, or the views keep their previous state.
     */
    public final void refreshFieldVisibility() {
        binding.llBank.setVisibility(paymentType == PaymentType.BANK ? View.VISIBLE : View.GONE);
        binding.llAccount.setVisibility(paymentType != PaymentType.BANK ? View.VISIBLE : View.GONE);

        binding.fivNickName.setHint(paymentType == PaymentType.E_WALLET ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern());
        binding.fivAccount.setHint(paymentType == PaymentType.E_WALLET ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any non-null Intent with a non-empty
        // string form is processed, even when its getData() is null.
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            // The helper is given the picked Uri, an output directory and a callback before d() is
            // called.
            t_2 fileManager = ImageCompressor.b(this);
            fileManager.e(data.getData());
            fileManager.a = getExternalCacheDir().getPath();
            fileManager.c = new PayCodeUploadCallback(this);
            fileManager.d();
        } else {
            // A null or empty result only writes an error log and changes no fields.
            Log.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar transparent with dark icons over white, before the content view is
        // set.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

        // Inflated without a parent so that the root can be handed to setContentView once every
        // child view has been found.
        View root = getLayoutInflater().inflate(R.layout.activity_add_payment_method, null, false);
        // id always holds the most recently looked-up resource. When a lookup returns null, the
        // nested ifs fall through to the throw at the end, which reports that id. For example, if
        // ivPhoto is missing, id is R.id.ivPhoto when the exception is built.
        int id = R.id.fivAccount;
        FormInputView fivAccount = (FormInputView) ViewBindings.findChildViewById(root, id);
        if (fivAccount != null) {
            id = R.id.fivBankName;
            FormInputView fivBankName = (FormInputView) ViewBindings.findChildViewById(root, id);
            if (fivBankName != null) {
                id = R.id.fivBankNameSub;
                FormInputView fivBankNameSub = (FormInputView) ViewBindings.findChildViewById(root, id);
                if (fivBankNameSub != null) {
                    id = R.id.fivCardNumber;
                    FormInputView fivCardNumber = (FormInputView) ViewBindings.findChildViewById(root, id);
                    if (fivCardNumber != null) {
                        id = R.id.fivNickName;
                        FormInputView fivNickName = (FormInputView) ViewBindings.findChildViewById(root, id);
                        if (fivNickName != null) {
                            id = R.id.ivPhoto;
                            ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (ivPhoto != null) {
                                id = R.id.llAccount;
                                LinearLayout llAccount = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (llAccount != null) {
                                    id = R.id.llBank;
                                    LinearLayout llBank = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (llBank != null) {
                                        id = R.id.rcvPaymentMethod;
                                        RecyclerView rcvPaymentMethod = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                        if (rcvPaymentMethod != null) {
                                            id = R.id.title_bar;
                                            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(root, id);
                                            if (titleBar != null) {
                                                id = R.id.tv_submit;
                                                TextView tvSubmit = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (tvSubmit != null) {
                                                    id = R.id.tvTitle;
                                                    // tvTitle must be present but is not kept in the
                                                    // binding.
                                                    if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                        // Assumes the layout root is a LinearLayout; any
                                                        // other root type throws ClassCastException here.
                                                        LinearLayout rootLayout = (LinearLayout) root;
                                                        binding = new ActivityAddPaymentMethodBinding(rootLayout,
                                                                fivAccount, fivBankName, fivBankNameSub, fivCardNumber,
                                                                fivNickName, ivPhoto, llAccount, llBank,
                                                                rcvPaymentMethod, titleBar, tvSubmit);
                                                        setContentView(rootLayout);

                                                        binding.titleBar.a(new TitleBarClickListener(this, 9));

                                                        paymentMethodAdapter = new SelectPaymentMethodAdapter();

                                                        // Three columns, so N payment types fill ceil(N/3)
                                                        // rows; for example, 7 types take 3 rows.
                                                        binding.rcvPaymentMethod.setLayoutManager(new GridLayoutManager(this, 3));
                                                        binding.rcvPaymentMethod.setAdapter(paymentMethodAdapter);

                                                        paymentMethodAdapter.addAll(paymentTypes);
                                                        paymentMethodAdapter.setOnItemClickListener(new PaymentItemClickListener(this, 1));

                                                        // The bank-name field offers the 26 selectableItems
                                                        // entries.
                                                        binding.fivBankName.setSelectDataList(Arrays.asList(selectableItems));
                                                        // The same listener class serves the photo slot with
                                                        // argument 0 and the submit button with argument 1.
                                                        binding.ivPhoto.setOnClickListener(new AddPaymentMethodClickListener(this, 0));

                                                        // Runs only after the binding exists, so the initial
                                                        // BANK layout is applied to real views.
                                                        refreshFieldVisibility();

                                                        // The photo slot starts with an add-image drawable,
                                                        // centred without being scaled up, over a border
                                                        // background.
                                                        binding.ivPhoto.setImageResource(com.tencent.qcloud.tuikit.timcommon.R.drawable.add_group_member);
                                                        binding.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        binding.ivPhoto.setBackgroundResource(com.tencent.qcloud.tuikit.timcommon.R.drawable.bottom_action_border);

                                                        binding.tvSubmit.setOnClickListener(new AddPaymentMethodClickListener(this, 1));
                                                        // Returning here skips the missing-view exception
                                                        // below.
                                                        return;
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
        }
        // A required view of the layout is missing
        String resourceName = root.getResources().getResourceName(id);
        // getResourceName gives the full package:type/name form, which is appended to a fixed
        // prefix so the message names the view that was missing.
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

}
