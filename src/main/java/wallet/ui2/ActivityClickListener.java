/*
 * Dispatches one click handler across several wallet screens. The action code given at
 * construction picks the behaviour and the activity type the held activity is cast to. Code 0
 * opens a year-month picker on a bill screen, 1 closes a success screen, 2 and any other unlisted
 * code open a pay password dialog on a recharge screen, and 3 submits real-name details. The
 * caller must pair each code with the matching activity type, or the cast throws
 * ClassCastException.
 */
package wallet.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.pelrira.wallet.page.BillActivity;
import com.pelrira.wallet.page.OperationSucceedActivity;
import com.pelrira.wallet.page.PhoneRechargeActivity;
import com.pelrira.wallet.page.RealNameAuthenticationActivity;
import com.pelrira.wallet.page.RechargeActivity;

import java.util.Calendar;

import app.messaging.MultiCallback;

import pay.password.PayPasswordDialog;

public final class ActivityClickListener implements View.OnClickListener {

    public final int action;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Built before the switch, although only case 2 and the default branch use it, as the
        // dialog title.
        String title = StringUnscrambler.unscramble("").intern();
        AppCompatActivity activity = this.activity;
        switch (action) {
            case 0: {
                BillActivity billActivity = (BillActivity) activity;
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                // calendar keeps the current time as the picker's initial date, while calendar1
                // and calendar2 bound the range that can be selected.
                Calendar calendar2 = Calendar.getInstance();
                // Calendar months are zero-based
                calendar1.set(2022, Calendar.JANUARY, 1);
                calendar2.set(2032, Calendar.DECEMBER, 31);
                // The boolean array turns on only the year and month columns; the chosen date goes
                // to a BillTimeSelectListener bound to the same activity.
                new TimePickerBuilder(billActivity, new BillTimeSelectListener(billActivity))
                        .setType(new boolean[]{true, true, false, false, false, false}).setDate(calendar)
                        .setRangDate(calendar1, calendar2).build().show();
                return;
            }
            case 1: {
                Activity succeedActivity = (OperationSucceedActivity) activity;
                succeedActivity.finish();
                return;
            }
            case 2: {
                PhoneRechargeActivity phoneRechargeActivity = (PhoneRechargeActivity) activity;
                PayPasswordDialog dialog = new PayPasswordDialog(phoneRechargeActivity);
                // The MultiCallback receives the activity, the dialog and code 10; the default
                // branch passes 11 for the other recharge screen.
                dialog.show(title, true, new MultiCallback(phoneRechargeActivity, dialog, 10));
                dialog.show();
                return;
            }
            case 3: {
                RealNameAuthenticationActivity realNameActivity = (RealNameAuthenticationActivity) activity;
                String name = realNameActivity.binding.nameEdit.getText().toString();
                String idNumber = realNameActivity.binding.idNumberEdit.getText().toString();
                // Both fields must be non-empty; otherwise the click does nothing and shows the
                // user no message.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    return;
                }
                realNameActivity.viewModel.realName(name, idNumber);
                return;
            }
            default: {
                RechargeActivity rechargeActivity = (RechargeActivity) activity;
                PayPasswordDialog dialog = new PayPasswordDialog(rechargeActivity);
                dialog.show(title, true, new MultiCallback(rechargeActivity, dialog, 11));
                dialog.show();
                return;
            }
        }
    }
}
