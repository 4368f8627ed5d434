/*
 * Runnable that PreMobileListener posts to the UI thread in the LoginActivity flow to change the
 * visibility of that activity's permissionView. The constructor used fixes the type: the
 * one-argument form makes type 1 and the form taking a number makes type 0.
 */
package app.login3;

import im.chat.client.main.login.LoginActivity;

// Type 0 shows the login activity's permission view, type 1 hides it.
public final class LoginUiRunnable implements Runnable {
    public final int type;
    public final PreMobileListener owner;

    public LoginUiRunnable(PreMobileListener preMobileListener) {
        this.type = 1;
        this.owner = preMobileListener;
    }

    public LoginUiRunnable(PreMobileListener preMobileListener, String mobileNumber) {
        this.type = 0;
        this.owner = preMobileListener;
    }

    @Override
    public final void run() {
        int currentType = this.type;
        final PreMobileListener preMobileListener = this.owner;
        switch (currentType) {
            // The default branch also covers type 0, and it casts the owner's activity to
            // LoginActivity, so the listener must have been built with one.
            default:
                ((LoginActivity) preMobileListener.activity).getClass();
                ((LoginActivity) preMobileListener.activity).permissionView.setVisibility(0);
                return;
            case 1:
                ((LoginActivity) preMobileListener.activity).permissionView.setVisibility(8);
                return;
        }
    }
}
