package app.login.click;

import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;

/** Privacy dialog of the one-tap login page: agreeing ticks the page's checkbox (see DialogClickListener). */
public final class PrivacyAgreeHandler {
    public final YDQuickLoginActivity owner;

    public PrivacyAgreeHandler(YDQuickLoginActivity owner) {
        this.owner = owner;
    }
}
