package app.callback2;

import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;

import app.im.client.main.profile.SelfDetailMinamalistActivity;

/**
 * Selection result listener for the minimalist profile screen.
 *
 * <p>Receives the zero-based index returned by the selection screen,
 * increments it by one, stores it on the activity and then refreshes the
 * profile.</p>
 */
public final class SelectionResultListener implements SelectionMinimalistActivity.OnResultReturnListener {

    /** The activity whose selected-index field will be updated. */
    public final SelfDetailMinamalistActivity activity;

    public SelectionResultListener(SelfDetailMinamalistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReturn(Object result) {
        int index = (Integer) result;
        index = index + 1;
        SelfDetailMinamalistActivity activity = this.activity;
        activity.selectedIndex = index;
        activity.updateProfile();
    }
}
