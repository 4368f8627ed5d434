/*
 * Handles text entered in a PopupInputCard on SelfDetailActivity, chosen by kind. Kind 0 checks
 * the input against a pattern and a minimum length. If both pass, it shows a loading indicator and
 * sends the value through HttpClient.changeUserId with a MultiCallback built from the activity and
 * the input. Failing input only shows a short toast. Any other kind stores the text in editedValue
 * and redraws the activity.
 */
package app.callback2;

import android.widget.Toast;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.tencent.qcloud.tuikit.timcommon.component.PopupInputCard;

import app.im.client.main.profile.SelfDetailActivity;

import app.messaging.MultiCallback;

import app.net3.NetHelper;

public final class SelfDetailInputListener implements PopupInputCard.OnClickListener {
   public final int kind;
   public final SelfDetailActivity activity;

   public SelfDetailInputListener(SelfDetailActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(String input) {
      switch (this.kind) {
         case 0:
            SelfDetailActivity detailActivity = this.activity;
            // the value is read but not used
            if (input.matches(StringUnscrambler.unscramble("").intern()) && input.length() > 5) {
               BaseRequestBean bean = new BaseRequestBean();
               bean.addParams(StringUnscrambler.unscramble("").intern(), input);
               NetHelper.showLoading(detailActivity, "", false);
               HttpClient.changeUserId(bean, new MultiCallback(detailActivity, input, 2), 1);
            } else {
               // A duration of 0 is Toast.LENGTH_SHORT.
               Toast.makeText(detailActivity.getApplicationContext(), StringUnscrambler.unscramble("").intern(), 0).show();
            }
            break;
         default:
            // No check is made here, so any text, including an empty one, is stored as is.
            this.activity.editedValue = input;
            this.activity.refresh();
      }

   }
}
