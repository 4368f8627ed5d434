/*
 * A WebChromeClient whose behaviour is picked by kind, with target cast to a different type for
 * each kind. Kind 0 drives a WebViewWindow's progress, title and prompt handling. Kind 1 opens new
 * windows in a fresh WebView and swallows certain alerts. Kind 2 turns prefixed console messages
 * from an AuthActivity page into JSON requests sent through a MultiCallback. Any callback with no
 * case for the current kind falls back to the WebChromeClient default, and a target that does not
 * match its kind makes the casts throw ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.task2.DispatchTask;
import app.messaging.MultiCallback;
import app.quicklogin.PushMessagingFactory;
import callbacks.ActivityCallback;

import com.alipay.sdk.auth.AuthActivity;
import com.alipay.sdk.widget.WebViewWindow;
import com.netease.nis.captcha.SslPromptWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthWebChromeClient extends WebChromeClient {
	public final int kind;
	public final KeyEvent.Callback target;

	public AuthWebChromeClient(KeyEvent.Callback callback, int i) {
		kind = i;
		this.target = callback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		switch (kind) {
		case 0:
			WebViewWindow webViewWindow = (WebViewWindow) target;
			// At 100 the view in d is hidden (4 is View.INVISIBLE). Below 100 it is made visible
			// (0) only if it was hidden, then given the new value, so 40 shows it and sets 40.
			if (newProgress == 100) {
				webViewWindow.d.setVisibility(4);
			} else {
				if (4 == webViewWindow.d.getVisibility()) {
					webViewWindow.d.setVisibility(0);
				}
				webViewWindow.d.setProgress(newProgress);
			}
			break;
		default:
			super.onProgressChanged(view, newProgress);
			break;
		}

	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		switch (kind) {
		case 1:
			// The new window gets its own WebView with an SslPromptWebViewClient built from this
			// client and kind 2. Setting it on the transport and sending resultMsg completes
			// creation, and returning true tells WebView that a window was made.
			WebView newWebView = new WebView(view.getContext());
			newWebView.setWebViewClient(new SslPromptWebViewClient(this, 2));
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();
			return true;
		default:
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		switch (kind) {
		case 1:
			// An alert containing the fixed string is consumed by returning true, so no dialog is
			// shown. Any other alert gets the default handling.
			if (message.contains(StringUnscrambler.unscramble("").intern())) {
				return true;
			}
			return super.onJsAlert(view, url, message, result);
		default:
			return super.onJsAlert(view, url, message, result);
		}

	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		switch (kind) {
		case 0:
			com.alipay.sdk.widget.j_2 widgetContext = (com.alipay.sdk.widget.j_2) ((WebViewWindow) target).f;
			// Only a prompt that starts with one fixed string and also contains another posts
			// DispatchTask kind 5 through runOnUiThread. Every kind-0 prompt is then cancelled and
			// reported as handled, so the page never gets a prompt dialog.
			if (message.startsWith(StringUnscrambler.unscramble("").intern())
					&& message.contains(StringUnscrambler.unscramble("").intern())) {
				DispatchTask loginTask = new DispatchTask(widgetContext, 5);
				widgetContext.a.runOnUiThread(loginTask);
			}
			result.cancel();
			return true;
		default:
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		switch (kind) {
		case 0:
			WebViewWindow webViewWindow = (WebViewWindow) target;
			com.alipay.sdk.widget.j_2 widgetContext = (com.alipay.sdk.widget.j_2) webViewWindow.f;
			// A title is shown only if it lacks the fixed prefix and is not the tail of the
			// current URL, so titles that merely repeat the URL are not displayed.
			if (!title.startsWith(StringUnscrambler.unscramble("").intern())
					&& !webViewWindow.getUrl().endsWith(title)) {
				widgetContext.f.getTitle().setText(title);
			}
			break;
		default:
			super.onReceivedTitle(view, title);
			break;
		}
	}

	@Override
	public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
		switch (kind) {
		case 2:
			String cbConsole = consoleMessage.message();
			if (TextUtils.isEmpty(cbConsole)) {
				return super.onConsoleMessage(consoleMessage);
			}

			final String prefix = StringUnscrambler.unscramble("").intern();
			final String cbJson;
			// Only messages that begin with the prefix are requests, and the prefix is removed
			// once, so prefix followed by a JSON object leaves just the JSON. Anything else
			// becomes null and gets the default handling.
			if (cbConsole.startsWith(prefix)) {
				cbJson = cbConsole.replaceFirst(prefix, "");
			} else {
				cbJson = null;
			}
			if (TextUtils.isEmpty(cbJson)) {
				return super.onConsoleMessage(consoleMessage);
			}
			AuthActivity authActivity = (AuthActivity) target;
			byte libMode = 0;
			final Context context = authActivity.getApplicationContext();
			// The same libMode of 0 goes to both ActivityCallback and MultiCallback. The
			// MultiCallback must hold the application context as second and the listener as first
			// before anything is sent.
			final ActivityCallback multiListener = new ActivityCallback(authActivity, libMode);

			final MultiCallback multiProcess = new MultiCallback(libMode);
			multiProcess.second = context;
			multiProcess.first = multiListener;

			String resultJsonCBParamsCache = "";
			try {
				JSONObject resultObj = new JSONObject(cbJson);
				// The callback key is read first so that a later failure can still be reported
				// against it. getString throws when the key is absent, which reaches the catch
				// with an empty key, and then nothing is reported.
				resultJsonCBParamsCache = resultObj.getString(StringUnscrambler.unscramble("").intern());

				if (TextUtils.isEmpty(resultJsonCBParamsCache)) {
					return super.onConsoleMessage(consoleMessage);
				}

				JSONObject params = null;
				JSONObject paramsObj = resultObj.getJSONObject(StringUnscrambler.unscramble("").intern());
				if (null != paramsObj) {
					params = paramsObj;
				}
				// cgiUrl, params and the callback key fill a PushMessagingFactory request. Its
				// method is the fixed string assigned on the next line, which replaces the value
				// read from the JSON.
				String cgiUrl = resultObj.getString(StringUnscrambler.unscramble("").intern());
				String method = resultObj.getString(StringUnscrambler.unscramble("").intern());
				method = StringUnscrambler.unscramble("").intern();
				
				PushMessagingFactory multiRequest = new PushMessagingFactory(method);
				multiRequest.executorProvider = cgiUrl;
				multiRequest.policyProvider = params;
				multiRequest.eventProvider = resultJsonCBParamsCache;

				multiProcess.sendOnMainThread(multiRequest);
			} catch (Exception e) {
				// Report the failure only once a callback key has been read
				if (!TextUtils.isEmpty(resultJsonCBParamsCache)) {
					try {
						// Error code 4 is sent for the callback key, and a JSONException raised by
						// that report is dropped.
						multiProcess.sendErrorCode(
								resultJsonCBParamsCache,
								4);
					} catch (JSONException e1) {
					}
				}
			}
		// Kind 2 also reaches this point after handling a message, so it too returns the default
		// result.
		default:
			break;
		}

		return super.onConsoleMessage(consoleMessage);
	}
}
