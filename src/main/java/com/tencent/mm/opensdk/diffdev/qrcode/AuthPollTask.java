/*
 * Polls a remote endpoint in the background for the state of a QR-code login ticket and reports
 * the outcome to an OAuthListener. The constructor builds the base URL from the ticket.
 * doInBackground loops over requests, maps each JSON status code to an OAuthErrCode, and carries
 * the last accepted status into the next request. It stops on cancellation, on any non-OK code, or
 * when the reply matches e and carries an auth code. onPostExecute hands the resulting PollResult
 * to the listener.
 */
package com.tencent.mm.opensdk.diffdev.qrcode;

import android.os.AsyncTask;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.tencent.mm.opensdk.channel.a.HttpAndBroadcastUtils;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.qrcode.QrLoginPollStatus;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

class AuthPollTask extends AsyncTask<Void, Void, AuthPollTask.PollResult> {

	/**
	 * A null or empty ticket ends doInBackground with NormalErr before any request is made.
	 */
	private String ticket;
	private String url;
	private OAuthListener listener;
	/**
	 * Holds the last status code that mapped to OK, and zero until then, so the first URL carries
	 * no status suffix. After a 404 reply, the next URL gets the suffix plus 404.
	 */
	private int status;

	public AuthPollTask(String ticket, OAuthListener listener) {
		this.ticket = ticket;
		this.listener = listener;
		this.url = StringUtil.buildUrl(StringUnscrambler._se_v1("").intern(), ticket);
	}

	@Override
	public PollResult doInBackground(Void... params) {
		Thread.currentThread().setName(StringUnscrambler._se_v1("").intern());

		String logTag = StringUnscrambler._se_v1("").intern();
		if (ticket == null || ticket.length() == 0) {
			Log.e(logTag, StringUnscrambler._se_v1("").intern());
			PollResult result = new PollResult();
			result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
			return result;
		}
		PollResult result = null;
		OAuthErrCode err = null;
		Log.i(logTag, StringUnscrambler._se_v1("").intern() + isCancelled());
		// poll the login status until it is confirmed, cancelled or fails
		while (true) {
			if (isCancelled()) {
				Log.i(logTag, StringUnscrambler._se_v1("").intern());
				result = new PollResult();
				err = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
				break;
			}

			// the last known status is sent along with every request after the first
			String curUrl = url + (status == 0 ? "" : StringUnscrambler._se_v1("").intern() + status);
			long startTime = System.currentTimeMillis();
			// Each request waits up to 60000 ms; a null or empty reply counts as a network error.
			byte[] buf = HttpAndBroadcastUtils.a(curUrl, 60000);
			long endTime = System.currentTimeMillis();
			result = new PollResult();

			String startMessage = StringUnscrambler._se_v1("").intern();
			String requestTag = StringUnscrambler._se_v1("").intern();
			Log.d(requestTag, startMessage);
			if (buf == null || buf.length == 0) {
				Log.e(requestTag, StringUnscrambler._se_v1("").intern());
				err = OAuthErrCode.WechatAuth_Err_NetworkErr;
			} else {
				try {
					String entity = new String(buf, StringUnscrambler._se_v1("").intern());
					JSONObject json = new JSONObject(entity);
					// getInt throws when the key is absent, and the catch below turns that into
					// NormalErr.
					result.statusCode = json.getInt(StringUnscrambler._se_v1("").intern());
					Log.d(requestTag, String.format(StringUnscrambler._se_v1("").intern(), result.statusCode));

					// Only 404, 405 and 408 map to OK and keep the loop running. Any other value,
					// such as 403 becoming Cancel, is returned at once.
					switch (result.statusCode) {
					case 402:
						err = OAuthErrCode.WechatAuth_Err_Timeout;
						break;
					case 403:
						err = OAuthErrCode.WechatAuth_Err_Cancel;
						break;
					case 404:
						err = OAuthErrCode.WechatAuth_Err_OK;
						break;
					case 405:
						err = OAuthErrCode.WechatAuth_Err_OK;
						// Only 405 reads an auth code; a missing key throws and ends as NormalErr.
						result.authCode = json.getString(StringUnscrambler._se_v1("").intern());
						break;
					case 408:
						err = OAuthErrCode.WechatAuth_Err_OK;
						break;
					case 500:
						err = OAuthErrCode.WechatAuth_Err_NormalErr;
						break;
					default:
						err = OAuthErrCode.WechatAuth_Err_NormalErr;
						break;
					}
				} catch (Exception e) {
					Log.e(requestTag, StringUnscrambler._se_v1("").intern() + e.getMessage());
					err = OAuthErrCode.WechatAuth_Err_NormalErr;
				}
			}
			result.errCode = err;

			Log.d(logTag, String.format(StringUnscrambler._se_v1("").intern(), curUrl, result.errCode.toString(),
					result.statusCode, endTime - startTime));

			// One failed request, network errors included, ends polling.
			if (err != OAuthErrCode.WechatAuth_Err_OK) {
				Log.e(logTag, String.format(StringUnscrambler._se_v1("").intern(), err.toString(), result.statusCode));
				return result;
			}

			status = result.statusCode;

			// This listener call runs on the background thread.
			if (result.statusCode == QrLoginPollStatus.d.a()) {
				listener.onQrcodeScanned();
			} else if (result.statusCode == QrLoginPollStatus.f.a()) {
				// keep polling
			} else if (result.statusCode == QrLoginPollStatus.e.a()) {
				// This break goes to the shared exit, where err overwrites the OK code already in
				// result.
				if (result.authCode == null || result.authCode.length() == 0) {
					Log.e(logTag, StringUnscrambler._se_v1("").intern());
					err = OAuthErrCode.WechatAuth_Err_NormalErr;
					break;
				}
				return result;
			}
		}

		// Both break paths set only err, so it must be copied into result here.
		result.errCode = err;
		return result;
	}

	@Override
	public void onPostExecute(PollResult result) {
		// Every path in doInBackground builds a PollResult, so result is not null here. AsyncTask
		// calls onCancelled instead of this method after cancellation.
		listener.onAuthFinish(result.errCode, result.authCode);
	}

	public static class PollResult {
		public OAuthErrCode errCode;
		/**
		 * Stays zero when no reply was parsed.
		 */
		public int statusCode;
		public String authCode;
	}
}
