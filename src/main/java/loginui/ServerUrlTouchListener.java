package loginui;

import android.view.MotionEvent;
import android.view.View;

// Press feedback for the server bar (kind 0): dimmed while pressed; the touch goes on to the click listener.
public final class ServerUrlTouchListener implements View.OnTouchListener {
    public final int kind;

    public ServerUrlTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
