/*
 * Turns the index chosen in a SelectionActivity into SelfDetailActivity's gender value and redraws
 * the activity.
 */
package app.callback2;

import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import app.im.client.main.profile.SelfDetailActivity;

public final class SelfDetailResultListener implements SelectionActivity.OnResultReturnListener {
   public final SelfDetailActivity activity;

   public SelfDetailResultListener(SelfDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReturn(Object result) {
      int index = (Integer)result;
      SelfDetailActivity detailActivity = this.activity;
      // The index is shifted by one, so option 0 is stored as gender 1 and option 1 as gender 2.
      detailActivity.gender = index + 1;
      detailActivity.refresh();
   }
}
