package app.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** A custom view the app adds to the one-tap login page and the listener told when it is clicked. */
public final class CustomViewConfig {
    public View id;
    public Listener listener;

    public interface Listener {
        void onClick(Context context, Activity activity, View view);
    }
}
