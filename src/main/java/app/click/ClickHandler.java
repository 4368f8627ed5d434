/*
 * Routes clicks from many screens through one listener class: each instance pairs a target object
 * with an integer action id, and onClick switches on that id, casts the target to the type that id
 * expects and runs the matching action. The actions open a pay-password dialog whose confirmation
 * DialogCallback handles, build a payment-method bottom dialog, send HttpClient requests with
 * numbered result callbacks, show option pickers, finish or back out of activities, start list
 * activities, and log out through TUILogin. The id and the target must be chosen together when the
 * listener is created, because a target of the wrong type makes the cast throw ClassCastException.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import wallet.ui.handlers.OrderDetailCancelListener;
import wallet.ui.handlers.OrderDetailCallback;

import com.alipay.sdk.widget.WebViewWindow;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.pelrira.wallet.page.Bill2Activity;
import com.pelrira.wallet.page.red.SendTransferActivity;
import com.pelrira.wallet.page.transaction.ExchangeFragment;
import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.pelrira.wallet.widget.FormInputView;
import com.pelrira.wallet.widget.SettingItem;
import com.pelrira.wallet.widget.paypassword.PwdInputMethodView;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.List;

import app.ui.pay.PaymentMethodDialog;
import app.ui.pay.BackKeyListener;
import app.ui.pay.SettingItemClickListener;
import app.ui.AlipayCallback;
import app.notify2.AppHelper;
import app.net3.NetHelper;
import app.arraypool.MultiCallback;
import app.callback3.ResultCallback;
import app.chat.ActionCallback;
import app.task2.DispatchTask;
import app.notify.LogoutCallback;
import app.wallet.WalletConstants;
import wallet.ui2.BillPickerListener;
import pay.password.PayPasswordDialog;

import im.chat.client.main.login.ForgetPasswordActivity;
import im.chat.client.main.login.LanguageSelectActivity;
import im.chat.client.main.login.LoginByCodeActivity;
import im.chat.client.main.login.RegisterActivity;
import im.chat.client.main.login.ResetPasswordActivity;
import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;
import app.im.client.ui.login.newui.ServerUrlView;
import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import app.im.client.main.profile.AboutIMActivity;
import app.im.client.main.profile.ChangePhoneActivity;
import app.im.client.main.profile.ProfileFragment;
import app.im.client.main.profile.ProfileLayout;
import app.im.client.main.profile.ServerConfigActivity;
import app.im.client.main.profile.UnfreezeAddFriendActivity;

/**
 * Both fields are final, so a listener stays bound to one action and one target for its whole
 * life. Ids 0 to 27 have their own cases, and every other value falls through to the bill filter
 * picker in the default branch.
 */
public final class ClickHandler implements View.OnClickListener {
  public final int actionId;
  public final Object target;

  /**
   * The constructor takes the target first and the action id second, the reverse of the field
   * order.
   */
  public ClickHandler(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    int actionId = this.actionId;
 
    // k is computed on every click but used only as the parameter key for the order identifier in
    // cases 3 and 4.
    String k = StringUnscrambler._se_v1("").intern();
    switch(actionId) {
       case 0: {
          // activity
          SendTransferActivity s = (SendTransferActivity) target;
          // The parsed amount is written back to the activity's amount field before it is checked,
          // so the field holds the typed value even when the check below rejects it.
          s.amount = AppHelper.parseDoubleOrZero(s.binding.amountEdit.getText().toString());
          // Amounts below 1 are refused with a toast. For example, 0.5 stops here while 1 goes on,
          // and break skips the dialog.
          if (s.amount < 1) {
             ToastUtil.toastLongMessage(StringUnscrambler._se_v1("").intern());
             break;
          }
          
          double amount = s.amount; 
          PayPasswordDialog diolog = new PayPasswordDialog(s);
          // Mode 0 makes DialogCallback send a transfer once the password is confirmed. It
          // receives the local copy of the amount, so the request uses the value that passed the
          // check above.
          DialogCallback cnf = new DialogCallback(s, diolog, amount, 0);
          diolog.show(StringUnscrambler._se_v1("").intern(), false, cnf);
          diolog.show();
          break;
       }
       case 1:{
          ExchangeFragment ex = (ExchangeFragment) target;
          // The input is read from the field that matches the current direction: the CNY field
          // when isCnyToUsdt is true, otherwise the USDT field.
          double amount = AppHelper.parseDoubleOrZero((ex.isCnyToUsdt ? ex.binding.etCnyCount : ex.binding.etUsdtCount).getText().toString());
          // Unlike case 0, any positive value passes here. For example, 0.5 is accepted, and only
          // zero or negative values are refused.
          if (amount <= 0) {
             ToastUtil.toastLongMessage(StringUnscrambler._se_v1("").intern());
             break;
          }
          PayPasswordDialog diolog = new PayPasswordDialog(ex.getContext());
          // The prompt joins a prefix, the amount and one of two suffixes chosen by isCnyToUsdt.
          String msg = StringUnscrambler._se_v1("").intern() + amount + (ex.isCnyToUsdt ? StringUnscrambler._se_v1("").intern(): StringUnscrambler._se_v1("").intern());
          // Mode 1 sends the confirmation to DialogCallback's default branch, which performs the
          // exchange request.
          DialogCallback ca = new DialogCallback(ex, diolog, amount, 1);
          diolog.show(msg, false, ca);
          diolog.show();
          break;
       }
       case 2: {
          OptionalFragment s = (OptionalFragment) target;
          Context a = s.getActivity();
          Intent intent = new Intent(a, SaleCnyActivity.class);
          s.startActivity(intent); break;
       }
       case 3: {
          TransactionOrderDetailActivity s = (TransactionOrderDetailActivity) target;
          // When the activity's loading flag is set, the click posts the order's getOrderId value
          // under key k and returns. The reply goes to a ResultCallback built with the activity
          // and 8, and the payment dialog is not opened.
          if (s.loading) {
             int orderId = s.orderDetail.getOrder().getOrderId();
             BaseRequestBean params = new BaseRequestBean();
             params.addParams(k, orderId);
             NetHelper.showLoading(s, "", false);
             HttpClient.confirmLoanTradeOrder(params, new ResultCallback(s, 8), 10003);
             break;
          }
          // Otherwise a bottom payment-method dialog is built step by step. The code inflates its
          // layout, configures the window, wires a RecyclerView with a selectable adapter and then
          // fills the list.
          TransactionOrderBean order = s.orderDetail.getOrder();
          PaymentMethodDialog dialog = new PaymentMethodDialog(s);
          List<MyPaymentMethodBean> paymentWay = s.orderDetail.getPaymentWay();
          // This MultiCallback holds the activity, the dialog and the order with mode 3. Further
          // down it is stored in the adapter's debugLogger field.
          MultiCallback cb = new MultiCallback(s, dialog, order, 3);
          Context context = s;
          Object systemService = context.getSystemService(StringUnscrambler._se_v1("").intern());
          // The service returned for the scrambled name is cast to LayoutInflater, so that name
          // must resolve to a service of that type or the cast throws.
          LayoutInflater inflater = (LayoutInflater) systemService;
          int resView = R.layout.view_pay_method;  
          // The view is inflated with a null parent, so the MATCH_PARENT layout params given to
          // addContentView decide its size.
          View view1 = inflater.inflate(resView, null, false);
          ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          dialog.addContentView(view1, layoutParams);
          dialog.setCanceledOnTouchOutside(true);
          dialog.setCancelable(true);
          BackKeyListener listener = new BackKeyListener(0);
          dialog.setOnKeyListener(listener);
          Window dialogWindow = dialog.getWindow();
          // Clearing the decor padding and setting the width to MATCH_PARENT lets the sheet span
          // the whole screen width. The attributes must be set back with setAttributes for the
          // width change to take effect.
          dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
          dialogWindow.setWindowAnimations(R.style.bottom_dialog_anim_style);
          WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
          attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
          dialogWindow.setAttributes(attributes);
          
          View decorView = dialogWindow.getDecorView();
          int color = R.color.transparent;
          // A transparent decor background leaves only the inflated layout visible around the
          // sheet.
          decorView.setBackgroundColor(s.getResources().getColor(color));
          PaymentMethodAdapter pa = new PaymentMethodAdapter();
          dialog.adapter = pa;
          pa.showSelectable = true;
          RecyclerView rcv = (RecyclerView) view1.findViewById(R.id.rcv);
          dialog.recyclerView = rcv;
          Context context1 = s;
          // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
          LinearLayoutManager layoutManager = new LinearLayoutManager(context1, 1, false);
          rcv.setLayoutManager(layoutManager);
          rcv.setAdapter(dialog.adapter);
          dialog.adapter.debugLogger = cb;
          View view2 = view1.findViewById(R.id.iv_close);
          // The dialog itself is the click listener for the close icon.
          view2.setOnClickListener(dialog);
          // When the order detail has no payment methods, they are fetched and the reply goes to a
          // ResultCallback built with the dialog and 12. Otherwise the list already held is
          // submitted at once. In both cases the dialog is shown right away, before any request
          // returns.
          if (paymentWay == null) {
             Context context2 = s;
             boolean loading = true;
             NetHelper.showLoading(context2, "", loading);
             ResultCallback result = new ResultCallback(dialog, 12);
             int reqflag = 10003;
             HttpClient.myPaymentWay(result, reqflag);
          } else {
             dialog.adapter.submitList(paymentWay);
          }
          dialog.show();
          break;
       }
       case 4: {
          OrderDetailCancelListener dialog = (OrderDetailCancelListener) target;
          // The target here is the cancel listener, which exposes its activity. The request sends
          // the order's getId, not the getOrderId value used in case 3.
          TransactionOrderDetailActivity activity = dialog.activity;
          TransactionOrderBean order = activity.orderDetail.getOrder();
          BaseRequestBean req = new BaseRequestBean();
          req.addParams(k, order.getId());
          NetHelper.showLoading(activity, "", false);
          OrderDetailCallback ca= new OrderDetailCallback(activity, 0);
          int reqflag = 10003;
          HttpClient.cancelTradeOrder(req, ca, reqflag);
          break;
       }
       case 5: {
          FormInputView inputView = (FormInputView) target;
          // The keyboard is hidden only when a content view exists, because its window token is
          // needed for that. The picker opens in either case.
          if (inputView.selectContentView != null) {
             InputMethodManager inputMethodManager = (InputMethodManager) inputView.getContext()
                     .getSystemService(StringUnscrambler._se_v1("").intern());
             inputMethodManager.hideSoftInputFromWindow(inputView.selectContentView.getWindowToken(), 0);
          }

          PickerOptions options = new PickerOptions(1);
          Context context = inputView.getContext();
          options.context = context;
          options.optionsSelectListener = new ActionCallback(inputView, 14);
          OptionsPickerView optionsPickerView = new OptionsPickerView(options);
          // The picker preselects the input's selectedIndex, lists selectDataList and passes the
          // choice to an ActionCallback built with the input view and 14.
          optionsPickerView.setSelectOptions(inputView.selectedIndex);
          optionsPickerView.setPicker(inputView.selectDataList);
          optionsPickerView.setTitleText(inputView.title);
          optionsPickerView.show();
          break;
       }
       case 6: {
          SettingItem res = (SettingItem) target;
          // rightType decides what a tap does. Values 0 and 1 call the item listener if one is
          // set, 2 flips the checkbox, 3 flips the switch, and any other value does nothing.
          int rightStyle = res.rightType;
          if (rightStyle == 0 || rightStyle == 1) {
             SettingItemClickListener listener = res.onSettingItemClickListener;
            
             if(listener != null) {
                listener.onItemClick();
             }
          } else if (rightStyle == 2) {
             CompoundButton checkBox = res.mRightCheckBox;
             checkBox.setChecked(!checkBox.isChecked());
             res.mRightCheckBox.isChecked();
          } else if (rightStyle == 3) {
             SwitchCompat rightSwitch = res.mRightSwitch;
             rightSwitch.setChecked(!rightSwitch.isChecked());
             res.mRightCheckBox.isChecked();
          }

          break;
       }
       case 7: {
          WebViewWindow window = (WebViewWindow) target;
          AlipayCallback callback = window.h;
          // Nothing happens unless the window's h field is set.
          if (callback != null) {
             // The clicked view is disabled, and a DispatchTask with mode 6 is posted to
             // WebViewWindow.j to run 256 ms later.
             view.setEnabled(false);
             WebViewWindow.j.postDelayed(new DispatchTask(view, 6), 256L);
             // The clicked button is matched by identity. For window.a the callback's b flag
             // chooses between finishing and calling f.b. For window.c the web view reloads and
             // the refresh button becomes invisible, since 4 is View.INVISIBLE.
             if (view == window.a) {
                com.alipay.sdk.widget.j_2 widgetCallback = (com.alipay.sdk.widget.j_2) callback;
                if (widgetCallback.b) {
                   widgetCallback.a.finish();
                } else {
                   widgetCallback.f.b(StringUnscrambler._se_v1("").intern());
                }
             } else if (view == window.c) {
                window.getWebView().reload();
                window.getRefreshButton().setVisibility(4);
             }
          }
        break;}
        case 8: {
            PwdInputMethodView view1 = (PwdInputMethodView) target;
            // 8 is View.GONE, so the password input view is hidden and gives up its layout space.
            view1.setVisibility(8);
            break;
        }
        // Ids 9 to 14, 18, 19, 24 and 25 each just finish their activity, while ids 15 and 17 call
        // onBackPressed instead.
        case 9: {
            // activity
            ForgetPasswordActivity s = (ForgetPasswordActivity) target;
            s.finish(); 
            break;
        }
        case 10: {
            // activity
            LanguageSelectActivity s = (LanguageSelectActivity) target;
            s.finish(); 
            break;
        }
        case 11: {
            // activity
            LoginByCodeActivity s = (LoginByCodeActivity) target;
            s.finish();
            break; 
        }
         case 12: {
            // activity
            RegisterActivity s = (RegisterActivity) target;
            s.finish();
            break; 
        }
         case 13: {
            // activity
            ResetPasswordActivity s = (ResetPasswordActivity) target;
            s.finish(); 
            break;
        }
         case 14: {
            // activity
            StyleSelectActivity s = (StyleSelectActivity) target;
            s.finish();
            break; 
        }
         case 15: {
            ThemeSelectActivity dialog = (ThemeSelectActivity) target;
            dialog.onBackPressed();
            break;
            }
          case 16: {
              // Ids 16 and 27 take the same view type and start an activity from its stored
              // context. Id 16 opens ServerUrlListActivityNew and id 27 opens
              // ServerUrlListActivity.
              ServerUrlView dialog = (ServerUrlView) target;
              dialog.context.startActivity(new Intent(dialog.context, ServerUrlListActivityNew.class));
              break;
          }
          case 17: {
              ServerIdSelectActivity s = (ServerIdSelectActivity) target;
              s.onBackPressed(); 
              break;
          }
         case 18: {
              // activity
              AboutIMActivity s = (AboutIMActivity) target;
              s.finish(); 
              break;
         }
         case 19: {
              // activity
              ChangePhoneActivity s = (ChangePhoneActivity) target;
              s.finish(); 
              break;
        }
        case 20: {
              // The logout cases ignore target and pass this handler itself to LogoutCallback. Ids
              // 20, 23 and 26 differ only in the mode number given, which is 7, 8 or 9.
              TUILogin.logout(new LogoutCallback(this, 7));
              break;
         }
         case 21: {
            ProfileFragment res = (ProfileFragment) target;
            FragmentActivity activity = res.getActivity();
            // The account list is started from the fragment, using its host activity as the intent
            // context.
            Intent in = new Intent(activity, AccountListActivity.class);
            res.startActivity(in); 
            break;
         }
        case 22: {
            ProfileLayout frag = (ProfileLayout) target;
            Context ctx = frag.getContext();
            Intent i = new Intent(ctx, ServerUrlListActivity.class);
            ctx.startActivity(i);
            break;
        }
        case 23: {
              TUILogin.logout(new LogoutCallback(this, 8));
              break;
         }
         case 24: {
              // activity
              ServerConfigActivity s = (ServerConfigActivity) target;
              s.finish(); 
              break;
        }
         case 25: {
              // activity
              UnfreezeAddFriendActivity s = (UnfreezeAddFriendActivity) target;
              s.finish(); 
              break;
         }
         case 26: {
              TUILogin.logout(new LogoutCallback(this, 9));
              break;
        }
        case 27: {
            app.im.client.ui.login.newui.ServerUrlView view22 = (app.im.client.ui.login.newui.ServerUrlView) target;
            view22.context.startActivity(new Intent(view22.context, ServerUrlListActivity.class));
            break;
        }
        default: {
          // Any id without its own case, including negative values and values above 27, lands here
          // and expects a Bill2Activity. The picker lists WalletConstants.labels, preselects
          // selectedFilter and passes the choice to BillPickerListener.
          Bill2Activity adapter = (Bill2Activity) target;
          PickerOptions options = new PickerOptions(1); 
          options.context = adapter;
          options.optionsSelectListener = new BillPickerListener(adapter);
          OptionsPickerView pickerView = new OptionsPickerView(options);
          pickerView.setSelectOptions(adapter.selectedFilter);
          pickerView.setPicker(WalletConstants.labels);
          pickerView.setTitleText(StringUnscrambler._se_v1("").intern());
          pickerView.show();
          break;
        }
    }
  }
}
