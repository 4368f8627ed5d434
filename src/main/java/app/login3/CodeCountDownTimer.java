/*
 * Drives the countdowns for sending a verification code and for server-URL screens on several
 * different screens. The `type` value picks the target and the cast used in onTick and onFinish.
 * Each tick writes the whole seconds left into a label, and finishing restores the label and
 * clears the target's busy flag. Types 3 and 4 also copy the seconds into a static
 * `countdownSeconds` field on their activity class and reset it to 0 at the end. Because `target`
 * is held as Object, a target whose class does not match `type` fails only when the first callback
 * runs.
 */
package app.login3;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;

import app.dialog.ServerUrlDialog2;
import app.diagnostics.CryptoServerUtils;
import im.chat.client.main.login.ForgetPasswordActivity;
import im.chat.client.main.login.LoginByCodeActivity;
import im.chat.client.main.login.RegisterActivity;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import wallet.ui2.SetPayPasswordResultCallback;

public final class CodeCountDownTimer extends CountDownTimer {
    // Selects which screen or widget this countdown updates.
    public final int type;
    /**
     * Kept untyped so one timer class can serve every screen, which means the type-to-class
     * pairing is checked only by the casts below.
     */
    public final Object target;

    /**
     * Ticks once per second for millisInFuture. The caller's type must match the activity's class,
     * for example 0 for ForgetPasswordActivity or 2 for RegisterActivity.
     */
    public CodeCountDownTimer(AppCompatActivity appCompatActivity, long millisInFuture, int type) {
        super(millisInFuture, 1000L);
        this.type = type;
        this.target = appCompatActivity;
    }

    /**
     * Runs for a fixed 60 seconds with one-second ticks, and the type comes from the caller just
     * as in the activity constructor.
     */
    public CodeCountDownTimer(HttpInterface httpInterface, int type) {
        super(60000L, 1000L);
        this.type = type;
        this.target = httpInterface;
    }

    /**
     * Always type 6 with a caller-chosen interval, but onTick still divides by 1000, so the view
     * shows whole seconds whatever the interval is.
     */
    public CodeCountDownTimer(CountdownTextView countdownTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.type = 6;
        this.target = countdownTextView;
    }

    /**
     * Always type 5, running 30 seconds with a tick each second.
     */
    public CodeCountDownTimer(ServerUrlDialog2 serverUrlDialog2) {
        super(30000L, 1000L);
        this.type = 5;
        this.target = serverUrlDialog2;
    }

    @Override
    public final void onFinish() {
        switch (this.type) {
            case 0:
                ((ForgetPasswordActivity) this.target).sendCodeButton.setText(StringUnscrambler.unscramble("").intern());
                ((ForgetPasswordActivity) this.target).sendingCode = false;
                return;
            case 1:
                ((LoginByCodeActivity) this.target).sendCodeButton.setText(StringUnscrambler.unscramble("").intern());
                ((LoginByCodeActivity) this.target).codeSending = false;
                return;
            case 2:
                ((RegisterActivity) this.target).tvSend.setText(StringUnscrambler.unscramble("").intern());
                ((RegisterActivity) this.target).isTimerStart = false;
                return;
            case 3:
                // The shared static is reset before the views change, so anything reading it sees
                // no countdown once the run ends.
                ServerUrlListActivityNew.countdownSeconds = 0;
                ((ServerUrlListActivityNew) this.target).hintText.setText("");
                ((ServerUrlListActivityNew) this.target).setConfirmEnabled(CryptoServerUtils.isEnabled());
                ((ServerUrlListActivityNew) this.target).countingDown = false;
                return;
            case 4:
                ServerUrlListActivity.countdownSeconds = 0;
                ((ServerUrlListActivity) this.target).enableText.setText("");
                ((ServerUrlListActivity) this.target).updateStyle(CryptoServerUtils.isEnabled());
                ((ServerUrlListActivity) this.target).countdownRunning = false;
                return;
            case 5:
                ((ServerUrlDialog2) this.target).title.setText(StringUnscrambler.unscramble("").intern());
                ((ServerUrlDialog2) this.target).applyHighlight(true);
                ((ServerUrlDialog2) this.target).busy = false;
                return;
            case 6:
                // Cancels whatever timer the view currently holds, if it holds one, before marking
                // the view idle, enabling it and putting back its original text.
                CountDownTimer countDownTimer = ((CountdownTextView) this.target).countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ((CountdownTextView) this.target).counting = false;
                ((CountdownTextView) this.target).setEnabled(true);
                ((CountdownTextView) this.target).setText(((CountdownTextView) this.target).originalText);
                return;
            // Every type outside 0 to 6 lands here and needs a SetPayPasswordResultCallback
            // target, whose activity's submitting flag is cleared.
            default:
                ((SetPayPasswordResultCallback) this.target).activity.binding.tvGetCode.setText(StringUnscrambler.unscramble("").intern());
                ((SetPayPasswordResultCallback) this.target).activity.submitting = false;
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Seconds come from integer division, so 59,999 ms left shows 59, and a late tick with
        // under 1,000 ms left shows 0.
        switch (this.type) {
            case 0:
                ((ForgetPasswordActivity) this.target).sendCodeButton.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                return;
            case 1:
                ((LoginByCodeActivity) this.target).sendCodeButton.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                return;
            case 2:
                ((RegisterActivity) this.target).tvSend.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                return;
            case 3:
                ((ServerUrlListActivityNew) this.target).hintText.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                // The same whole-second value goes into a static, so it is shared by every
                // instance of that activity.
                ServerUrlListActivityNew.countdownSeconds = (int) (millisUntilFinished / 1000);
                return;
            case 4:
                ((ServerUrlListActivity) this.target).enableText.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                ServerUrlListActivity.countdownSeconds = (int) (millisUntilFinished / 1000);
                return;
            case 5:
                ((ServerUrlDialog2) this.target).title.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                return;
            case 6:
                CountdownTextView countdownTextView = (CountdownTextView) this.target;
                // Unlike the other cases, the text comes from the view's own format string, which
                // is given the seconds as a Long.
                countdownTextView.setText(String.format(countdownTextView.countingTextFormat, Long.valueOf(millisUntilFinished / 1000)));
                return;
            default:
                ((SetPayPasswordResultCallback) this.target).activity.binding.tvGetCode.setText((millisUntilFinished / 1000) + StringUnscrambler.unscramble("").intern());
                return;
        }
    }
}
