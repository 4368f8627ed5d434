/*
 * Serves the group red packet screen as a callback for two sources. As an IM SDK value callback it
 * copies the sender's user id and nickname from the first user in the result list into the
 * activity, and its error and complete callbacks do nothing. As an HttpInterface it closes the
 * screen on success and shows the server's error text on failure.
 */
package app.click;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.List;

public final class SenderInfoCallback implements V2TIMValueCallback, HttpInterface {
   public final SendGroupRedPackageActivity activity;

   public SenderInfoCallback(SendGroupRedPackageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(Object result) {
      // Expects a non-empty list whose first item is a V2TIMUserFullInfo; an empty list throws
      // IndexOutOfBoundsException.
      V2TIMUserInfo user = (V2TIMUserFullInfo) ((List) result).get(0);
      this.activity.userId = user.getUserID();
      this.activity.nickName = user.getNickName();
   }

   @Override
   public void onError(int code, String desc) {
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onSuccess(int reqCode, BaseResponseData brd) {
      // Any successful HTTP result closes the screen, whatever its request code.
      this.activity.finish();
   }

   @Override
   public void onFailure(int reqCode, String err) {
      // The error text is shown as-is and the screen stays open.
      ToastUtil.toastShortMessage(err);
   }
}
