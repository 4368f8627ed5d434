/*
 * Click listener that, by mode, opens one of two server-id entry screens. Mode 2 opens
 * ServerIdAddActivityNew and mode 3 opens ServerIdAddActivity. Both start from the clicked view's
 * context as a new task, with a null value under a fixed extra key. Modes 0 and 1, and any other
 * value, do nothing.
 */
package wallet.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;

import app.im.client.ui.login.newui.ServerIdAddActivityNew;
import com.chat.client.app.login.serverid.ServerIdAddActivity;

public final class ServerIdNavigationListener implements View.OnClickListener {
    public final int mode;
    
    public ServerIdNavigationListener(int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void onClick(View view) {
        // The key is computed before the switch, even for modes that never use it.
        String extraKey = StringUnscrambler.unscramble("").intern();
        switch (this.mode) {
            // The order detail cancel dialog passes mode 1 here, so its click starts nothing.
            case 0:
            case 1:
                break;
            case 2:
                Context newContext = view.getContext();
                Intent newIntent = new Intent(newContext, ServerIdAddActivityNew.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is
                // not an Activity.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Casting null to Serializable selects one putExtra overload; without the cast the
                // call would be ambiguous.
                newIntent.putExtra(extraKey, (Serializable) null);
                newContext.startActivity(newIntent);
                break;
            case 3:
                Context context = view.getContext();
                Intent intent = new Intent(context, ServerIdAddActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(extraKey, (Serializable) null);
                context.startActivity(intent);
                break;
        }
    }
    
    private final void handleFirstAction(View v) {
    }
    
    private final void handleSecondAction(View v) {
    }
    
    private final void handleThirdAction(View v) {
    }
    
    private final void handleFourthAction(View v) {
    }
    
    private final void handleFifthAction(View v) {
    }
    
    private final void handleSixthAction(View v) {
    }
}
