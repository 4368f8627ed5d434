/*
 * Builds the quick-login SDK configuration for a one-tap login screen shown in dialog mode. The
 * method first converts the default display's pixel width and height to dp, keeping the full width
 * and half the height. It then passes those two numbers to setDialogMode on a
 * UnifyUiConfig.Builder, together with fixed layout values and resource names, and returns the
 * built config. It keeps no state, so each call reads the display metrics again for the given
 * context.
 */
package app.login.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.tencent.qcloud.tuicore.util.ScreenUtil;

public abstract class UiConfigFactory {

    /**
     * The context supplies both the system service and the resources; the cast to WindowManager
     * throws if the service looked up is of another type.
     */
    public static UnifyUiConfig createUnifyUiConfig(Context context) {
        String serviceName = StringUnscrambler._se_v1("").intern();
        WindowManager systemService = (WindowManager) context.getSystemService(serviceName);
        DisplayMetrics metrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Pixels are divided by density and rounded to the nearest dp by adding 0.5 before
        // truncating: 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, so 393 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        // 对话框宽度为屏幕宽度（dp），高度为屏幕高度（dp）的一半
        int dialogWidth = (int) ((width / scale) + 0.5f);

        // The height pass queries the same service and density again, into a separate metrics
        // object.
        WindowManager systemService2 = (WindowManager) context.getSystemService(serviceName);
        DisplayMetrics metrics2 = new DisplayMetrics();
        systemService2.getDefaultDisplay().getMetrics(metrics2);
        int height = metrics2.heightPixels;
        float scale2 = context.getResources().getDisplayMetrics().density;
        // Rounding happens before halving, and the product is truncated again: 2340 px at 2.75
        // gives 851 dp, times 0.5 is 425.5, which becomes 425, so the half is dropped rather than
        // rounded.
        int dialogHeight = (int) ((int) ((height / scale2) + 0.5f) * 0.5);

        // Only the navigation icon margin goes through ScreenUtil.dip2px; the other sizes and
        // offsets are passed as plain numbers. Each Color.parseColor call throws
        // IllegalArgumentException on a string it cannot parse, which aborts the whole method. The
        // dialog gets the computed width and height, with both offsets at 0.
        UnifyUiConfig config = new UnifyUiConfig.Builder()
                .setStatusBarColor(Color.parseColor(
                        StringUnscrambler._se_v1("").intern()))
                .setStatusBarDarkColor(true)
                .setNavigationHeight(48)
                .setNavigationTitle(StringUnscrambler._se_v1("").intern())
                .setNavigationIcon(StringUnscrambler._se_v1("").intern())
                .setNavigationIconGravity(Gravity.RIGHT)
                .setNavTitleBold(true)
                .setNavigationIconMargin(ScreenUtil.dip2px(16))
                .setHideLogo(true)
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberSize(25)
                .setMaskNumberTypeface(Typeface.SERIF)
                .setMaskNumberTopYOffset(60)
                .setSloganSize(13)
                .setSloganColor(Color.parseColor(StringUnscrambler._se_v1("").intern()))
                .setSloganTopYOffset(90)
                .setLoginBtnText(StringUnscrambler._se_v1("").intern())
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes(StringUnscrambler._se_v1("").intern())
                .setLoginBtnWidth(240)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)
                .setLoginBtnTopYOffset(130)
                .setPrivacyTextStart(StringUnscrambler._se_v1("").intern())
                .setProtocolText(StringUnscrambler._se_v1("").intern())
                .setProtocolLink(StringUnscrambler._se_v1("").intern())
                .setPrivacyTextEnd("")
                .setPrivacyTextColor(Color.parseColor(StringUnscrambler._se_v1("").intern()))
                .setPrivacyProtocolColor(Color.parseColor(StringUnscrambler._se_v1("").intern()))
                .setPrivacySize(13)
                .setPrivacyBottomYOffset(24)
                .setPrivacyMarginLeft(40)
                .setPrivacyMarginRight(40)
                .setPrivacyTextMarginLeft(8)
                .setPrivacyTextGravityCenter(true)
                .setPrivacyTextLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER)
                .setPrivacyCheckBoxWidth(20)
                .setPrivacyCheckBoxHeight(20)
                .setHidePrivacySmh(true)
                .setCheckedImageName(StringUnscrambler._se_v1("").intern())
                .setUnCheckedImageName(StringUnscrambler._se_v1("").intern())
                .setProtocolPageNavTitle(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern())
                .setProtocolPageNavColor(
                Color.parseColor(StringUnscrambler._se_v1("").intern()))
                .setDialogMode(true, dialogWidth, dialogHeight, 0, 0, true)
                .setProtocolDialogMode(true)
                .setPrivacyDialogAuto(true)
                .setActivityTranslateAnimation(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern())
                .build(context);
        return config;
    }
}
