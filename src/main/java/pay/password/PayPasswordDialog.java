/*
 * Shows a bottom sheet that asks for the pay password. The show method inflates the layout and
 * sets the title. It wires the close icon to dismiss and the pay-type row to an action callback.
 * It then links the password view to its input view and hands it the ConfirmCallback that receives
 * the password. Views are looked up again on each show call, so the fields hold the views of the
 * most recently shown layout.
 */
package pay.password;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.chat.ActionCallback;

import com.pelrira.wallet.R;
import com.pelrira.wallet.widget.SettingItem;
import com.pelrira.wallet.widget.paypassword.PayPwdView;
import com.pelrira.wallet.widget.paypassword.PwdInputMethodView;

import walletmodel.PayTypeInfo;

/** Asks for the six-digit pay password before a money action; the full password goes to the ConfirmCallback. */
public class PayPasswordDialog extends Dialog {
    public final Context context;
    public TextView titleView;
    public SettingItem payTypeItem;
    public PayPwdView payPwdView;
    public PwdInputMethodView inputMethodView;
    public PayTypeInfo payType;

    public PayPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void show(String title, boolean showPayType, ConfirmCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password, null, false);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // getWindow may return null, so the layout is set only when there is a window; bottom
        // gravity with full width and wrapped height places the sheet along the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = view.findViewById(R.id.tv_pay_title);
        titleView.setText(title);
        view.findViewById(R.id.iv_pay_close).setOnClickListener(v -> dismiss());
        payTypeItem = view.findViewById(R.id.pay_type_item);
        // When showPayType is false the row is GONE and takes no space, but its click callback is
        // still set.
        payTypeItem.setVisibility(showPayType ? View.VISIBLE : View.GONE);
        payTypeItem.setOnSettingItemClick(new ActionCallback(this, 7));
        payPwdView = view.findViewById(R.id.pay_pwd_view);
        inputMethodView = view.findViewById(R.id.pwd_input_method);
        payPwdView.setInputMethodView(inputMethodView);
        payPwdView.setInputCallBack(callback);
    }
}
