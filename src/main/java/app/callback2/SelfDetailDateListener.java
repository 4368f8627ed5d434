/*
 * Receives a date picked in a DatePickerDialog and stores it on one of two self-detail activities,
 * chosen by kind. Kind 0 targets SelfDetailActivity and any other value targets
 * SelfDetailMinamalistActivity. The date is packed into a single integer birthday field, and the
 * activity is then redrawn with refresh.
 */
package app.callback2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.im.client.main.profile.SelfDetailActivity;
import app.im.client.main.profile.SelfDetailMinamalistActivity;

public final class SelfDetailDateListener implements DatePickerDialog.OnDateSetListener {
   public final int kind;
   public final AppCompatActivity activity;

   public SelfDetailDateListener(AppCompatActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      AppCompatActivity target;
      // the date is stored as yyyyMMdd
      switch (this.kind) {
         // DatePicker months run from 0 to 11, hence the +1. For example, year 1990, month 4 and
         // day 7 give 19900000 + 500 + 7 = 19900507.
         case 0:
            target = this.activity;
            ((SelfDetailActivity)target).birthday = year * 10000 + (month + 1) * 100 + day;
            ((SelfDetailActivity)target).refresh();
            break;
         // This branch casts to SelfDetailMinamalistActivity, so a kind that doesn't match the
         // activity's class throws ClassCastException.
         default:
            target = this.activity;
            ((SelfDetailMinamalistActivity)target).birthday = year * 10000 + (month + 1) * 100 + day;
            ((SelfDetailMinamalistActivity)target).refresh();
      }

   }
}
