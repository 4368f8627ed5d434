/*
 * Opens a download URL in another activity instead of downloading inside the WebView, by making
 * the URL the data of an Intent with a fixed action. Kind 0 casts target to h_2 and starts the
 * Intent with FLAG_ACTIVITY_NEW_TASK, and every other kind casts target to AuthActivity. Any
 * Throwable, including a failed cast or no activity able to handle the Intent, is caught and
 * ignored.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.DownloadListener;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alipay.sdk.auth.AuthActivity;

public final class DownloadStartListener implements DownloadListener {
	public final int kind;
	public final KeyEvent.Callback target;

	public DownloadStartListener(KeyEvent.Callback object, int i) {
		kind = i;
		this.target = object;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		switch (kind) {
		case 0:
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(StringUnscrambler.unscramble("").intern(), uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((com.alipay.sdk.widget.h_2) target).a.startActivity(intent);

			} catch (Throwable e1) {
			}
			break;

		default:
			// This branch sets no flags and starts the Intent directly from the AuthActivity.
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(StringUnscrambler.unscramble("").intern(), uri);
				((AuthActivity) target).startActivity(intent);

			} catch (Throwable e1) {
			}
			break;

		}
	}
}
