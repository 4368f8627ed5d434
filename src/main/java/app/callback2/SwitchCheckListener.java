/*
 * Handles a checked-change on the server configuration screen. Kind 0 looks at the pressed state
 * of mCbOne's switch view and any other kind at mCbFour's; the button and checked arguments are
 * not consulted.
 */
package app.callback2;

import android.widget.CompoundButton;

import app.im.client.main.profile.ServerConfigActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final ServerConfigActivity activity;

    public SwitchCheckListener(ServerConfigActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The pressed state is read but not used
        switch(kind) {
            case 0:
                activity.mCbOne.getSwitchView().isPressed();
                break;
            default:
                activity.mCbFour.getSwitchView().isPressed();
        }
    }
}
