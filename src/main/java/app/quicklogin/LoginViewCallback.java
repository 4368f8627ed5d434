package app.quicklogin;

import android.view.View;

/** What the one-tap login pages let custom views do: close the page, read or set the privacy checkbox, drop a view. */
public interface LoginViewCallback {
    void finishActivity();

    boolean isCheckBoxChecked();

    void setCheckBoxChecked(boolean checked);

    void removeFromLayout(int container, View view);
}
