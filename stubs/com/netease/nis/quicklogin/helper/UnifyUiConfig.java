// Stand-in for NetEase one-pass login's UI settings (com.netease.nis.quicklogin, not served): the one-pass page that
// this stand-in never shows (there is no carrier network here), so the builder takes the settings and keeps none.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {
    public static class Builder {
        public Builder setStatusBarColor(int a) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean a) {
            return this;
        }

        public Builder setNavigationHeight(int a) {
            return this;
        }

        public Builder setNavigationTitle(String a) {
            return this;
        }

        public Builder setNavigationIcon(String a) {
            return this;
        }

        public Builder setNavigationIconGravity(int a) {
            return this;
        }

        public Builder setNavTitleBold(boolean a) {
            return this;
        }

        public Builder setNavigationIconMargin(int a) {
            return this;
        }

        public Builder setHideLogo(boolean a) {
            return this;
        }

        public Builder setMaskNumberColor(int a) {
            return this;
        }

        public Builder setMaskNumberSize(int a) {
            return this;
        }

        public Builder setMaskNumberTypeface(android.graphics.Typeface a) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int a) {
            return this;
        }

        public Builder setSloganSize(int a) {
            return this;
        }

        public Builder setSloganColor(int a) {
            return this;
        }

        public Builder setSloganTopYOffset(int a) {
            return this;
        }

        public Builder setLoginBtnText(String a) {
            return this;
        }

        public Builder setLoginBtnTextColor(int a) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String a) {
            return this;
        }

        public Builder setLoginBtnWidth(int a) {
            return this;
        }

        public Builder setLoginBtnHeight(int a) {
            return this;
        }

        public Builder setLoginBtnTextSize(int a) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int a) {
            return this;
        }

        public Builder setPrivacyTextStart(String a) {
            return this;
        }

        public Builder setProtocolText(String a) {
            return this;
        }

        public Builder setProtocolLink(String a) {
            return this;
        }

        public Builder setPrivacyTextEnd(String a) {
            return this;
        }

        public Builder setPrivacyTextColor(int a) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int a) {
            return this;
        }

        public Builder setPrivacySize(int a) {
            return this;
        }

        public Builder setPrivacyBottomYOffset(int a) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int a) {
            return this;
        }

        public Builder setPrivacyMarginRight(int a) {
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int a) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean a) {
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int a) {
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int a) {
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int a) {
            return this;
        }

        public Builder setHidePrivacySmh(boolean a) {
            return this;
        }

        public Builder setCheckedImageName(String a) {
            return this;
        }

        public Builder setUnCheckedImageName(String a) {
            return this;
        }

        public Builder setProtocolPageNavTitle(String a, String b, String c) {
            return this;
        }

        public Builder setProtocolPageNavColor(int a) {
            return this;
        }

        public Builder setDialogMode(boolean a, int b, int c, int d, int e, boolean f) {
            return this;
        }

        public Builder setProtocolDialogMode(boolean a) {
            return this;
        }

        public Builder setPrivacyDialogAuto(boolean a) {
            return this;
        }

        public Builder setActivityTranslateAnimation(String a, String b) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
