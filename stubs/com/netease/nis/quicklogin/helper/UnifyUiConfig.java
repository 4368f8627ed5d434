// Stand-in for NetEase one-pass login's UI settings (com.netease.nis.quicklogin, not served): the one-pass page that
// this stand-in never shows (there is no carrier network here), so the builder keeps only the privacy-text settings
// the app's own protocol-text code reads back; the rest are taken and dropped.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {
    private String privacyTextStart = "";
    private String privacyTextEnd = "";
    private String protocolText = "";
    private String protocolLink = "";
    private String protocol2Text = "";
    private String protocol2Link = "";
    private String protocol3Text = "";
    private String protocol3Link = "";
    private String protocolConnect = "";
    private String userProtocolConnect = "";
    private String protocolNavTitle = "";
    private String cmProtocolNavTitle = "";
    private String ctProtocolNavTitle = "";
    private String cuProtocolNavTitle = "";
    private String customProtocolNavTitle = "";
    private String customProtocol2NavTitle = "";
    private String customProtocol3NavTitle = "";
    private int privacyTextColor;
    private int privacyProtocolColor;
    private int privacyDialogTextColor;
    private int privacyDialogProtocolColor;
    private float privacyTextStartSize;
    private float privacyDialogTextSize;
    private String privacyDialogText = "";
    private boolean hidePrivacySmh;
    private boolean operatorPrivacyAtLast;
    private boolean privacyDialogAuto;
    private boolean loadingVisible;
    private com.netease.nis.quicklogin.listener.ClickEventListener clickEventListener;
    private com.netease.nis.quicklogin.listener.LoginListener loginListener;

    public String getPrivacyTextStart() {
        return privacyTextStart;
    }

    public String getPrivacyTextEnd() {
        return privacyTextEnd;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public String getProtocol2Text() {
        return protocol2Text;
    }

    public String getProtocol2Link() {
        return protocol2Link;
    }

    public String getProtocol3Text() {
        return protocol3Text;
    }

    public String getProtocol3Link() {
        return protocol3Link;
    }

    public String getProtocolConnect() {
        return protocolConnect;
    }

    public String getUserProtocolConnect() {
        return userProtocolConnect;
    }

    public String getProtocolNavTitle() {
        return protocolNavTitle;
    }

    public String getCmProtocolNavTitle() {
        return cmProtocolNavTitle;
    }

    public String getCtProtocolNavTitle() {
        return ctProtocolNavTitle;
    }

    public String getCuProtocolNavTitle() {
        return cuProtocolNavTitle;
    }

    public String getCustomProtocolNavTitle() {
        return customProtocolNavTitle;
    }

    public String getCustomProtocol2NavTitle() {
        return customProtocol2NavTitle;
    }

    public String getCustomProtocol3NavTitle() {
        return customProtocol3NavTitle;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public int getPrivacyProtocolColor() {
        return privacyProtocolColor;
    }

    public int getPrivacyDialogTextColor() {
        return privacyDialogTextColor;
    }

    public int getPrivacyDialogProtocolColor() {
        return privacyDialogProtocolColor;
    }

    public float getPrivacyTextStartSize() {
        return privacyTextStartSize;
    }

    public float getPrivacyDialogTextSize() {
        return privacyDialogTextSize;
    }

    public String getPrivacyDialogText() {
        return privacyDialogText;
    }

    public boolean isHidePrivacySmh() {
        return hidePrivacySmh;
    }

    public boolean isOperatorPrivacyAtLast() {
        return operatorPrivacyAtLast;
    }

    public boolean getPrivacyDialogAuto() {
        return privacyDialogAuto;
    }

    public boolean getLoadingVisible() {
        return loadingVisible;
    }

    public com.netease.nis.quicklogin.listener.ClickEventListener getClickEventListener() {
        return clickEventListener;
    }

    public com.netease.nis.quicklogin.listener.LoginListener getLoginListener() {
        return loginListener;
    }

    public static class Builder {
        private final UnifyUiConfig c = new UnifyUiConfig();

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
            c.privacyTextStart = a;
            return this;
        }

        public Builder setProtocolText(String a) {
            c.protocolText = a;
            return this;
        }

        public Builder setProtocolLink(String a) {
            c.protocolLink = a;
            return this;
        }

        public Builder setPrivacyTextEnd(String a) {
            c.privacyTextEnd = a;
            return this;
        }

        public Builder setPrivacyTextColor(int a) {
            c.privacyTextColor = a;
            return this;
        }

        public Builder setPrivacyProtocolColor(int a) {
            c.privacyProtocolColor = a;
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
            c.hidePrivacySmh = a;
            return this;
        }

        public Builder setCheckedImageName(String a) {
            return this;
        }

        public Builder setUnCheckedImageName(String a) {
            return this;
        }

        public Builder setProtocolPageNavTitle(String a, String b, String c) {
            this.c.cmProtocolNavTitle = a;
            this.c.cuProtocolNavTitle = b;
            this.c.ctProtocolNavTitle = c;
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
            c.privacyDialogAuto = a;
            return this;
        }

        public Builder setActivityTranslateAnimation(String a, String b) {
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return c;
        }
    }
}
