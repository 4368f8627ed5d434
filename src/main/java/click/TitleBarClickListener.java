package click;

import android.app.Activity;

import request.RequestCallback;

/** Title-bar listener of the wallet screens: the back button closes the screen, the right one does nothing. */
public final class TitleBarClickListener implements RequestCallback {
    public final Activity activity;
    public final int kind;

    public TitleBarClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onPayCenterClick() {
    }
}
