/*
 * Runs a 60-second countdown on one of three send-code buttons of ChangePhoneActivity, chosen by
 * kind: 0 is the new-number button, 1 is the old-number button and any other value is the bind
 * button. Each tick writes the remaining whole seconds into that button's text. On finish the
 * button text is reset and the matching sent flag on the activity is cleared.
 */
package app.callback2;

import android.os.CountDownTimer;

import apkmanager.stringen.v1.StringUnscrambler;

import app.im.client.main.profile.ChangePhoneActivity;

public final class ChangePhoneCountdown extends CountDownTimer {
   public final int kind;
   public final ChangePhoneActivity activity;

   public ChangePhoneCountdown(ChangePhoneActivity activity, int kind) {
      // The total is 60000 ms and the interval is 1000 ms, so onTick runs about once a second
      // until onFinish.
      super(60000L, 1000L);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      ChangePhoneActivity phoneActivity;
      switch (this.kind) {
         case 0:
            phoneActivity = this.activity;
            phoneActivity.sendCodeButton.setText(StringUnscrambler.unscramble("").intern());
            // Clearing newCodeSent marks the new-number countdown as over; cases 1 and default
            // clear their own flags in the same way.
            phoneActivity.newCodeSent = false;
            break;
         case 1:
            phoneActivity = this.activity;
            phoneActivity.oldSendCodeButton.setText(StringUnscrambler.unscramble("").intern());
            phoneActivity.oldCodeSent = false;
            break;
         default:
            phoneActivity = this.activity;
            phoneActivity.bindSendCodeButton.setText(StringUnscrambler.unscramble("").intern());
            phoneActivity.bindCodeSent = false;
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      switch (this.kind) {
         case 0:
            // Integer division drops the fraction, so 59400 ms remaining shows as 59 followed by
            // the appended text.
            this.activity.sendCodeButton.setText(millisUntilFinished / 1000L + StringUnscrambler.unscramble("").intern());
            break;
         case 1:
            this.activity.oldSendCodeButton.setText(millisUntilFinished / 1000L + StringUnscrambler.unscramble("").intern());
            break;
         default:
            this.activity.bindSendCodeButton.setText(millisUntilFinished / 1000L + StringUnscrambler.unscramble("").intern());
      }

   }
}
