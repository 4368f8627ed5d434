/*
 * A Handler whose constructor fixes kind and target. Kind 0 binds to the given looper and sends
 * every dispatch to a DetailClickListener. Kind 1 maps WheelView message codes to redraw and
 * scheduling steps, and kind 2 shows download progress in a DownloadDialog. The WheelView and
 * DownloadDialog constructors use the calling thread's looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.DownloadDialog;
import app.task2.DispatchTask;

import apkmanager.stringen.v1.StringUnscrambler;

import com.bigkoo.wheelview.view.WheelView;

public final class UiMessageHandler extends Handler {
	public final int kind;
	public final Object target;

	public UiMessageHandler(WheelView wheelView) {
		kind = 1;
		this.target = wheelView;
	}

	public UiMessageHandler(DetailClickListener detailClickListener, Looper looper) {
		super(looper);
		kind = 0;
		this.target = detailClickListener;
	}

	public UiMessageHandler(DownloadDialog downloadDialog) {
		kind = 2;
		this.target = downloadDialog;
	}
	
	@Override
    public void dispatchMessage(Message message) {
        // For kind 0 every message, posted Runnables included, only calls onDispatch, so
        // handleMessage is never reached.
        switch (kind) {
		case 0:
			((DetailClickListener) target).onDispatch();
			break;
		default:
			super.dispatchMessage(message);
			break;
		}
    }

    @Override
    public void handleMessage(Message code) {
		switch (kind) {
		case 1:
			WheelView wheelView = (WheelView) target;
			// 1000 redraws and 2000 calls f(2). 3000 posts DispatchTask kind 19 after 200 ms, but
			// only when e is non-null. Other codes are ignored.
			switch (code.what) {
			case 1000: {
				wheelView.invalidate();
			}
				break;

			case 2000: {
				wheelView.f(2);
			}
				break;
			case 3000: {
				if (wheelView.e != null)
					wheelView.postDelayed(new DispatchTask(wheelView, 19), 200L);
			}
				break;
			}
			break;
		case 2:
			DownloadDialog downloadDialog = (DownloadDialog) target;
			super.handleMessage(code);
			// Code 1 carries an Integer in obj, which is shown as text with a fixed suffix and
			// also set as the progress, so 42 gives 42 plus the suffix and a progress of 42. An
			// obj that is not an Integer throws ClassCastException.
			if (code.what == 1) {
				downloadDialog.sizeText.setText((Integer) code.obj + StringUnscrambler.unscramble("").intern());
				downloadDialog.progressBar.setProgress((Integer) code.obj);
			}
			break;
		default:
			super.handleMessage(code);
			break;
		}
    }
}
