/*
 * Screen for topping up a USDT balance. onCreate inflates the layout, styles the status bar and
 * shows a loading indicator. It then starts the recharge-info request with a callback bound to
 * this activity and attaches listeners to the QR image and the copy, save and submit views. Each
 * RechargeUsdtClickListener gets this activity plus a distinct index. The fields are public so
 * those callback and listener objects can read and fill them. saveQrCode is the single entry for
 * storing a bitmap and picks its path by platform level.
 */
package com.pelrira.wallet.page;

import click.TitleBarClickListener;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import apkmanager.stringen.v1.StringUnscrambler;

import app.bitmap.BitmapPoster;

import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivityRechargeUsdtBinding;
import com.pelrira.wallet.model.RechargeInfoBean;
import com.pelrira.wallet.viewmodel.WalletViewModel;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;
import com.tencent.qcloud.tuicore.util.TUIBuild;

import app.callback2.ResultCallback;

import wallet.ui.PermissionGrantTask;

import app.net3.NetHelper;

import wallet.ui2.CopyAddressLongClickListener;
import wallet.ui2.RechargeUsdtClickListener;

public class RechargeUSDTActivity extends AppCompatActivity {
    public ActivityRechargeUsdtBinding binding;
    /**
     * Nothing in this file assigns this, so it stays null until one of the attached callback or
     * listener objects sets it.
     */
    public RechargeInfoBean rechargeInfo;

    /**
     * Created lazily on the first save at API 29 or above and reused for later saves, so repeated
     * taps do not build new helpers.
     */
    public BitmapPoster saveHelper;
    /**
     * Not assigned in this file; code that reads it must cope with null until it is filled in.
     */
    public Bitmap qrBitmap;

    public WalletViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargeUsdtBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(R.color.gray_bg)
                .init();

        binding.titleBar.a(new TitleBarClickListener(this,18));

        // The indicator goes up before the request starts so the user sees progress for the whole
        // time the request is pending.
        NetHelper.showLoading(this, "", true);
        HttpClient.getRechargeInfo(new ResultCallback(this, 8), 10003);
        binding.imgQrCode.setOnLongClickListener(new CopyAddressLongClickListener(this));

        binding.tvCopyAddress.setOnClickListener(new RechargeUsdtClickListener(this, 0));

        binding.tvSaveQRPicture.setOnClickListener(new RechargeUsdtClickListener(this, 1));

        // The view model is fetched after the listeners are created but still inside onCreate, so
        // it is set before any click can be dispatched.
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);

        binding.tvSubmit.setOnClickListener(new RechargeUsdtClickListener(this, 2));


    }

    public final void saveQrCode(Bitmap bitmap) {

        // From Android 10 (API 29) the bitmap is handed straight to the helper and no permission
        // prompt is shown.
        if (TUIBuild.getVersionInt() >= 29) {

            if (saveHelper == null)
                saveHelper = new BitmapPoster();
            saveHelper.showBitmap(this, bitmap);

        } else {

            // Below API 29 a permission has to be granted first
            PermissionGrantTask grantTask = new PermissionGrantTask(this, bitmap, 1);
            PermissionRequester.newInstance(StringUnscrambler._se_v1("").intern())
                    .title(StringUnscrambler._se_v1("").intern())
                    .description(StringUnscrambler._se_v1("").intern())
                    .settingsTip(StringUnscrambler._se_v1("").intern())
                    .callback(grantTask).request();
        }
    }

    /**
     * Not referenced anywhere in this file.
     */
    public static final int DEFAULT_CODE = 0;

}
