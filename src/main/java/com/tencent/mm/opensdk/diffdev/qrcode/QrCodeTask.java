/*
 * Fetches a QR code image on a background thread and, once it arrives, starts a follow-up
 * AuthPollTask with the returned ticket. doInBackground joins the five constructor values with
 * fixed prefixes into one string, passes it to HttpAndBroadcastUtils.a, and turns the returned
 * bytes into a QrCodeResponse. Parsing problems are reported in that response's errCode rather
 * than thrown. onPostExecute either hands the image to the listener and starts polling, or reports
 * the error through onAuthFinish. The poller field links onPostExecute and cancelTask, so callers
 * should cancel through cancelTask rather than cancel.
 */
package com.tencent.mm.opensdk.diffdev.qrcode;

import android.os.AsyncTask;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.tencent.mm.opensdk.channel.a.HttpAndBroadcastUtils;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public class QrCodeTask extends AsyncTask<Void, Void, Object>
{

  /**
   * Stays null until a successful response arrives; cancelTask uses it to decide which task to
   * cancel.
   */
  private AuthPollTask poller;
  private String firstQueryValue;
  private String fourthQueryValue;
  private String secondQueryValue;
  private String thirdQueryValue;
  private String fifthQueryValue;
  private OAuthListener listener;

  /**
   * The parameter order (first, fourth, second, third, fifth) differs from the order in which
   * doInBackground appends the values, so callers must pass them in this exact order.
   */
  public QrCodeTask(String firstQueryValue, String fourthQueryValue, String secondQueryValue, String thirdQueryValue, String fifthQueryValue, OAuthListener listener)
  {
    this.firstQueryValue = firstQueryValue;
    this.fourthQueryValue = fourthQueryValue;
    this.secondQueryValue = secondQueryValue;
    this.thirdQueryValue = thirdQueryValue;
    this.fifthQueryValue = fifthQueryValue;
    this.listener = listener;
  }

  /**
   * Returns the result of AsyncTask.cancel on whichever task is current, allowing its thread to be
   * interrupted.
   */
  public boolean cancelTask()
  {
    String tag = StringUnscrambler._se_v1("").intern();
    String message = StringUnscrambler._se_v1("").intern();
    Log.i(tag, message);
    // Once the QR code is shown, the follow-up polling task is the one to cancel
    if (this.poller == null)
      return cancel(true);
    return this.poller.cancel(true);
  }

  @Override
  public Object doInBackground(Void[] params)
  {
    Thread.currentThread().setName(StringUnscrambler._se_v1("").intern());
    String enterMessage = StringUnscrambler._se_v1("").intern();
    String tag = StringUnscrambler._se_v1("").intern();
    Log.i(tag, enterMessage);
    Object[] logArgs = new Object[2];
    String firstValue = this.firstQueryValue;
    String secondValue = this.secondQueryValue;
    String thirdValue = this.thirdQueryValue;
    String fourthValue = this.fourthQueryValue;
    String fifthValue = this.fifthQueryValue;
    String secondPrefix = StringUnscrambler._se_v1("").intern();
    String thirdPrefix = StringUnscrambler._se_v1("").intern();
    String urlBase = StringUnscrambler._se_v1("").intern();
    // The pieces are joined as base, first, prefix, second, prefix, then third, prefix, fourth,
    // prefix, fifth, so each value follows its own prefix.
    StringBuilder builder = StringUtil.startBuilder(urlBase, firstValue, secondPrefix, secondValue, thirdPrefix);
    String fourthPrefix = StringUnscrambler._se_v1("").intern();
    String fifthPrefix = StringUnscrambler._se_v1("").intern();
    StringUtil.appendAll(builder, thirdValue, fourthPrefix, fourthValue, fifthPrefix);
    String url = builder.append(fifthValue).toString();
    logArgs[0] = url;
    // The elapsed milliseconds around the call become the second format argument, logged with the
    // assembled string.
    long startTime = System.currentTimeMillis();
    byte[] responseBytes = HttpAndBroadcastUtils.a(url, 60000);
    long timeCost = System.currentTimeMillis() - startTime;
    logArgs[1] = Long.valueOf(timeCost);
    Log.d(tag, String.format(StringUnscrambler._se_v1("").intern(), logArgs));
    // parseResponse returns a response object on every path and never null, which onPostExecute
    // relies on.
    QrCodeResponse parseResponse = QrCodeResponse.parseResponse(responseBytes);
    return parseResponse;
  }

  @Override
  public void onPostExecute(Object result)
  {
    // The cast holds because doInBackground only ever returns a QrCodeResponse.
    QrCodeResponse response = (QrCodeResponse)result;
    String tag = StringUnscrambler._se_v1("").intern();
    if (response.errCode == OAuthErrCode.WechatAuth_Err_OK)
    {
      String msg = StringUnscrambler._se_v1("").intern() + response.qrcodeImage.length;
      Log.d(tag, msg);
      this.listener.onAuthGotQrcode(response.qrcodeUrl, response.qrcodeImage);
      // Polling starts only after the listener has received the image, and it uses the ticket
      // taken from the same response.
      AuthPollTask poller = new AuthPollTask(response.ticket, this.listener);
      this.poller = poller;
      Void[] noArgs = new Void[0];
      // Runs on the shared thread pool with no parameters; from now on, cancelTask targets this
      // poller.
      this.poller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noArgs);
      return;
    }
    String errorMessage = StringUnscrambler._se_v1("").intern() + response.errCode;
    Log.e(tag, errorMessage);
    OAuthErrCode code = response.errCode;
    // On failure no poller is created, so a later cancelTask cancels this task, which has already
    // finished.
    this.listener.onAuthFinish(code, null);
  }

  /**
   * Instances come only from parseResponse through the private constructor. errCode is set on
   * every path, while the image, ticket and uuid are set only on success.
   */
  public static class QrCodeResponse
  {
    public String qrcodeUrl;
    public byte[] qrcodeImage;
    public String ticket;
    public String uuid;
    public OAuthErrCode errCode;

    private QrCodeResponse() {}

    public static QrCodeResponse parseResponse(byte[] data)
    {
      QrCodeResponse response = new QrCodeResponse();
      String tag = StringUnscrambler._se_v1("").intern();
      // Null or zero-length data is treated as a network failure, separate from the parse errors
      // below.
      if (data == null || data.length == 0)
      {
        Log.e(tag, StringUnscrambler._se_v1("").intern());
        response.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
        return response;
      }
      String body;
      try
      {
        // Decoding uses a named charset; an exception here, such as an unsupported name, yields
        // NormalErr.
        body = new String(data, StringUnscrambler._se_v1("").intern());
      }
      catch (Exception e)
      {
        String message = e.getMessage();
        Log.e(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(message).toString());
        response.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
        return response;
      }
      try
      {
        JSONObject object = new JSONObject(body);
        int resultCode = object.getInt(StringUnscrambler._se_v1("").intern());
        // Any nonzero result code ends the parse with NormalErr; the optString value read below is
        // not used.
        if (resultCode != 0)
        {
          Log.e(tag, String.format(StringUnscrambler._se_v1("").intern(), Integer.valueOf(resultCode)));
          response.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
          object.optString(StringUnscrambler._se_v1("").intern());
          return response;
        }
        String encodedImage = object.getJSONObject(StringUnscrambler._se_v1("").intern())
            .getString(StringUnscrambler._se_v1("").intern());
        // A missing key makes getString throw, which leads to NormalErr in the catch below; only
        // an empty value reaches JsonDecodeErr here.
        if (encodedImage == null || encodedImage.length() == 0)
        {
          Log.e(tag, StringUnscrambler._se_v1("").intern());
          response.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
          return response;
        }
        // The QR code image arrives Base64-encoded
        byte[] imageBytes = Base64.decode(encodedImage, 0);
        if (imageBytes == null || imageBytes.length == 0)
        {
          Log.e(tag, StringUnscrambler._se_v1("").intern());
          response.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
          return response;
        }
        // errCode is set to OK before ticket and uuid are read; if either read throws, the catch
        // replaces it with NormalErr, so a returned OK means both fields were read.
        response.errCode = OAuthErrCode.WechatAuth_Err_OK;
        response.qrcodeImage = imageBytes;
        response.ticket = object.getString(StringUnscrambler._se_v1("").intern());
        response.uuid = object.getString(StringUnscrambler._se_v1("").intern());
        Object[] logArgs = new Object[3];
        logArgs[0] = response.ticket;
        logArgs[1] = response.uuid;
        logArgs[2] = response.qrcodeImage.length;
        Log.d(tag, String.format(StringUnscrambler._se_v1("").intern(), logArgs));
        return response;
      }
      catch (Exception e)
      {
        String message = e.getMessage();
        Log.e(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(message).toString());
        response.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
        return response;
      }
    }
  }
}
