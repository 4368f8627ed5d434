/*
 * Routes clicks from many screens and dialogs through one listener. The constructor stores a
 * target object and an action code, and onClick switches on that code, casts the target to the
 * type that code expects, and runs the matching handler. Many handlers check form input, fill a
 * BaseRequestBean with key/value parameters, show a loading indicator and pass the request to
 * HttpClient with a callback tied to the same activity. Others forward the click to a static UI
 * method, close a screen, update the chat profile or edit stored server addresses. Codes 0 to 28
 * each have a branch, and any other code opens the bill date picker.
 */
package app.click;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.TypedResultCallback;
import app.callback3.ResultCallback;
import callbacks.ActivityCallback;
import app.chat.ActionCallback;
import app.dialog.DownloadDialog;
import app.dialog.DownloadPermissionCallback;
import app.dialog.ServerEditDialog;
import app.diagnostics.CryptoServerUtils;
import app.messaging.MultiCallback;
import app.net3.NetHelper;
import app.settings.model.DialogHelper;
import app.ui.pay.EditDialog;
import app.util.PayUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.Bill2Activity;
import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.transaction.CnSaleOrderDetailActivity;
import com.pelrira.wallet.page.transaction.ExchangeFragment;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.SelectTextHelper;
import com.tencent.qcloud.tuikit.timcommon.component.WSwitch;
import com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.FriendProfileNewUIActivity;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.NewFriendNewUIActivity;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.NewFriendNewUIAdapter;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.component.ImagePreviewActivity;
import com.tencent.qcloud.tuikit.tuisearch.newui.page.SearchMainNewUIActivity;
import com.tencent.qcloud.tuikit.tuisearch.newui.page.SearchMoreListNewUIActivity;
import com.tencent.qcloud.tuikit.tuisearch.newui.page.SearchMoreMsgListNewUIActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import app.im.client.ui.login.newui.NewAboutUsActivity;
import app.im.client.ui.login.newui.NewDeviceManagementActivity;
import app.im.client.ui.login.newui.ServerIdAddActivityNew;
import app.im.client.ui.login.newui.ServerIdSelectActivityNew;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewBaseProfileActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditIdActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditNicknameActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditSignatureActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ReportChatActivity;

import wallet.ui.handlers.CnSaleOrderCancelListener;
import wallet.ui.handlers.FragmentAnimatorListener;
import wallet.ui.handlers.FragmentAnimatorUpdateListener;
import wallet.ui.handlers.SaleCnyClickListener;
import wallet.ui.handlers.TradeAccountCallback;
import wallet.ui2.Bill2TimeSelectListener;

/**
 * One instance serves one view; the action code fixed at construction decides which handler runs
 * on every click.
 */
public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Selects the switch branch in onClick; any value outside 0 to 28 falls to the date picker
    * branch.
    */
   public final int action;
   /**
    * Must be of the exact type the branch for action casts to, otherwise onClick throws
    * ClassCastException.
    */
   public final Object target;

   public ClickDispatcher(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      int ACTION = this.action;
      // These parameter keys and messages are used by the red packet branches (codes 0 and 1);
      // they are resolved again on every click whatever the action code.
      String EXTRA_KEY = StringUnscrambler.unscramble("").intern();
      String COUNT_KEY = StringUnscrambler.unscramble("").intern();
      String PRICE_KEY = StringUnscrambler.unscramble("").intern();
      String MESSAGE_KEY = StringUnscrambler.unscramble("").intern();
      String DEFAULT_MESSAGE = StringUnscrambler.unscramble("").intern();
      String LOW_VALUE_MESSAGE = StringUnscrambler.unscramble("").intern();
      String MINI_VALUE = StringUnscrambler.unscramble("").intern();
      String EMPTY_VALUE_MESSAGE = StringUnscrambler.unscramble("").intern();

      switch (ACTION) {
         case 0:
            // Group red packet: needs both an amount and a count, a count that parses as an int,
            // and an amount above the minimum before any request is sent.
            SendGroupRedPackageActivity activity94 = (SendGroupRedPackageActivity) this.target;
            activity94.amountText = DialogHelper.getInputText(activity94.amountEdit);
            String number94String = DialogHelper.getInputText(activity94.countEdit);
            if (TextUtils.isEmpty(activity94.amountText)) {
               ToastUtil.toastShortMessage(EMPTY_VALUE_MESSAGE);
            } else if (TextUtils.isEmpty(number94String)) {
               ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            } else {
               // A count like "3" becomes 3, while "3.5" or "abc" throws, shows the toast and
               // returns without sending anything.
               try {
                  activity94.count = Integer.parseInt(number94String);
               } catch (Exception e94) {
                  ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                  return;
               }

               // compareTo below 1 means an amount equal to the minimum is rejected as well as a
               // smaller one; an amount that is not a number becomes zero through amountOrZero
               // instead of throwing here.
               if (amountOrZero(activity94.amountText).compareTo(new BigDecimal(MINI_VALUE)) < 1) {
                  ToastUtil.toastShortMessage(LOW_VALUE_MESSAGE);
               } else {
                  // The checked decimal text is stored as a float, which is the value placed in
                  // the request.
                  activity94.amount = (new BigDecimal(activity94.amountText)).floatValue();
                  activity94.message = DialogHelper.getInputText(activity94.messageEdit);
                  if (TextUtils.isEmpty(activity94.message)) {
                     // A blank greeting falls back to the default text rather than being sent
                     // empty.
                     activity94.message = DEFAULT_MESSAGE;
                  }

                  BaseRequestBean send_info_91 = new BaseRequestBean();
                  send_info_91.addParams(MESSAGE_KEY, activity94.message);
                  send_info_91.addParams(PRICE_KEY, activity94.amount);
                  send_info_91.addParams(COUNT_KEY, activity94.count);
                  send_info_91.addParams(EXTRA_KEY, StringUnscrambler.unscramble("").intern());
                  send_info_91.addParams(StringUnscrambler.unscramble("").intern(), activity94.targetId);
                  NetHelper.showLoading(activity94, "", false);
                  // The callback is built with code 1 here and code 2 in the single red packet
                  // branch, so the two send paths reach the activity with different codes.
                  HttpClient.prepareSend(send_info_91, new ResultCallback(activity94, 1), 1);
               }
            }
            return;
         case 1:
            // Single red packet: the same amount and greeting checks as code 0, but with no count
            // field to read.
            SendRedPackageActivity activity91 = (SendRedPackageActivity) this.target;
            activity91.amountText = DialogHelper.getInputText(activity91.amountEdit);
            if (TextUtils.isEmpty(activity91.amountText)) {
               ToastUtil.toastShortMessage(EMPTY_VALUE_MESSAGE);
            } else if (amountOrZero(activity91.amountText).compareTo(new BigDecimal(MINI_VALUE)) < 1) {
               ToastUtil.toastShortMessage(LOW_VALUE_MESSAGE);
            } else {
               activity91.amount = (new BigDecimal(activity91.amountText)).floatValue();
               BaseRequestBean send_info_90 = new BaseRequestBean();
               activity91.message = DialogHelper.getInputText(activity91.messageEdit);
               if (TextUtils.isEmpty(activity91.message)) {
                  activity91.message = DEFAULT_MESSAGE;
               }

               send_info_90.addParams(MESSAGE_KEY, activity91.message);
               send_info_90.addParams(PRICE_KEY, activity91.amount);
               // A single red packet always goes out with count 1.
               send_info_90.addParams(COUNT_KEY, 1);
               send_info_90.addParams(EXTRA_KEY, StringUnscrambler.unscramble("").intern());
               send_info_90.addParams(StringUnscrambler.unscramble("").intern(), activity91.targetId);
               NetHelper.showLoading(activity91, "", false);
               HttpClient.prepareSend(send_info_90, new ResultCallback(activity91, 2), 1);
            }
            return;
         case 2:
            // The target is the cancel listener, and the order to cancel is the one held by its
            // detail activity.
            CnSaleOrderDetailActivity activity90 = ((CnSaleOrderCancelListener) this.target).activity;
            int orderId90 = activity90.orderId;
            BaseRequestBean info90 = new BaseRequestBean();
            info90.addParams(StringUnscrambler.unscramble("").intern(), orderId90);
            NetHelper.showLoading(activity90, "", false);
            // Request code 10003 goes with the cancel call; the activity receives the result
            // through ActionCallback with code 5.
            HttpClient.cancelCnOrder(info90, new ActionCallback(activity90, 5), 10003);
            return;
         case 3:
            ExchangeFragment fragment89 = (ExchangeFragment) this.target;
            // Four keyframes (0, 0.1, 0.6, 1) spread over 500 ms, so the value rises slowly at
            // first and then faster; the update listener applies each value to the fragment.
            ValueAnimator animator89 = ValueAnimator.ofFloat(0.0F, 0.1F, 0.6F, 1.0F);
            animator89.setDuration(500L);
            animator89.addUpdateListener(new FragmentAnimatorUpdateListener(fragment89, 0));
            animator89.start();
            // The end listener is attached right after start, before the first frame runs, so it
            // still receives the end of this run.
            animator89.addListener(new FragmentAnimatorListener(fragment89));
            return;
         case 4:
            // Codes 4 to 16 only hand the target and the clicked view to a static method of a UI
            // class; all the work is done there.
            com.netease.nis.captcha.CaptchaDialogCloseAction.b((com.netease.nis.captcha.CaptchaDialogCloseAction) this.target, v);
            return;
         case 5:
            SelectTextHelper.b((SelectTextHelper) this.target, v);
            return;
         case 6:
            WSwitch.a((WSwitch) this.target, v);
            return;
         case 7:
            com.tencent.qcloud.tuikit.timcommon.newui.widget.message.SelectTextHelper.a((com.tencent.qcloud.tuikit.timcommon.newui.widget.message.SelectTextHelper) this.target, v);
            return;
         case 8:
            com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.SelectTextHelper.a((com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.SelectTextHelper) this.target, v);
            return;
         case 9:
            FriendProfileNewUIActivity.y((TUIExtensionInfo) this.target, v);
            return;
         case 10:
            FriendProfileNewUIActivity.e((Dialog) this.target, v);
            return;
         case 11:
            NewFriendNewUIActivity.a((NewFriendNewUIActivity) this.target, v);
            return;
         case 12:
            NewFriendNewUIAdapter.a((FriendApplicationBean) this.target, v);
            return;
         case 13:
            ImagePreviewActivity.a((ImagePreviewActivity) this.target, v);
            return;
         case 14:
            SearchMainNewUIActivity.a((SearchMainNewUIActivity) this.target, v);
            return;
         case 15:
            SearchMoreListNewUIActivity.a((SearchMoreListNewUIActivity) this.target, v);
            return;
         case 16:
            SearchMoreMsgListNewUIActivity.a((SearchMoreMsgListNewUIActivity) this.target, v);
            return;
         case 17:
            // Code 17 uses one listener for several buttons, so the clicked view's id decides what
            // happens.
            EditDialog dialog47 = (EditDialog) this.target;
            int id47 = v.getId();
            if (id47 == com.pelrira.wallet.R.id.btn_submit) {
               String text = DialogHelper.getInputText(dialog47.editText);
               // Empty input keeps the dialog open so the user can correct it.
               if (TextUtils.isEmpty(text)) {
                  ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                  return;
               }
               dialog47.dismiss();
               // With no listener set the dialog just closes and no request is made.
               ActionCallback callback47 = dialog47.listener;
               if (callback47 != null) {
                  // The activity that sends the trade account update is reached through the
                  // listener's target, not through the dialog itself.
                  SaleCnyActivity activity47 = ((SaleCnyClickListener) callback47.target).activity;
                  BaseRequestBean info47 = new BaseRequestBean();
                  info47.addParams(StringUnscrambler.unscramble("").intern(), text);
                  NetHelper.showLoading(activity47, "", true);
                  HttpClient.updateTradeAccountInfo(info47, new TradeAccountCallback(activity47, 1), 1);
               }
            } else if (id47 != com.pelrira.wallet.R.id.tvDelete && id47 == com.pelrira.wallet.R.id.btn_cancel) {
               dialog47.dismiss();
            }
            return;
         case 18:
            ((NewAboutUsActivity) this.target).finish();
            return;
         case 19:
            ((NewDeviceManagementActivity) this.target).finish();
            return;
         case 20:
            ((ServerIdAddActivityNew) this.target).onBackPressed();
            return;
         case 21:
            ((ServerIdSelectActivityNew) this.target).onBackPressed();
            return;
         case 22:
            ((NewBaseProfileActivity) this.target).finish();
            return;
         case 23:
            NewEditIdActivity activity39 = (NewEditIdActivity) this.target;
            String id39 = DialogHelper.getInputText(activity39.inputEdit);
            // The new id must match the pattern and be at least 6 characters; for example, a
            // 5-character id is rejected even if it matches.
            if (!id39.matches(StringUnscrambler.unscramble("").intern()) || id39.length() < 6) {
               ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
               return;
            }

            BaseRequestBean param39 = new BaseRequestBean();
            param39.addParams(StringUnscrambler.unscramble("").intern(), id39);
            NetHelper.showLoading(activity39, "", false);
            // The callback is given the requested id along with code 4, so the new value stays
            // available when the result returns.
            HttpClient.changeUserId(param39, new MultiCallback(activity39, id39, 4), 1);
            return;
         case 24:
            NewEditNicknameActivity activity37 = (NewEditNicknameActivity) this.target;
            String disp = DialogHelper.getInputText(activity37.inputEdit);
            // An empty nickname and one that fails the pattern get different toasts; the second
            // uses the format-invalid string resource.
            if (TextUtils.isEmpty(disp)) {
               ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
               return;
            } else if (!Pattern.matches(StringUnscrambler.unscramble("").intern(), disp)) {
               ToastUtil.toastShortMessage(activity37.getString(R.string.input_format_invalid));
               return;
            }

            V2TIMUserFullInfo user37 = new V2TIMUserFullInfo();
            user37.setNickname(disp);
            // The nickname goes straight to the IM SDK through setSelfInfo rather than through
            // HttpClient, with MultiCallback carrying the new name and code 5.
            V2TIMManager.getInstance().setSelfInfo(user37, new MultiCallback(activity37, disp, 5));
            return;
         case 25:
            NewEditSignatureActivity activity36 = (NewEditSignatureActivity) this.target;
            // The signature is not checked, so empty text is also sent.
            String disp36 = DialogHelper.getInputText(activity36.inputEdit);
            V2TIMUserFullInfo user36 = new V2TIMUserFullInfo();
            user36.setSelfSignature(disp36);
            V2TIMManager.getInstance().setSelfInfo(user36, new TypedResultCallback(activity36, 3));
            return;
         case 26:
            ReportChatActivity activity15 = (ReportChatActivity) this.target;
            // A report needs a selected reason; without one nothing is sent.
            if (activity15.selectedReason == null) {
               ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
               return;
            }

            String description15 = DialogHelper.getInputText(activity15.contentEdit);
            BaseRequestBean info15 = new BaseRequestBean();
            info15.addParams(StringUnscrambler.unscramble("").intern(), activity15.source);
            String reason15 = activity15.selectedReason.getReasonDescription();
            info15.addParams(StringUnscrambler.unscramble("").intern(), reason15);
            // The object reported depends on the source: when it equals the compared constant, the
            // message sequence number is sent, otherwise the target id is.
            if (StringUnscrambler.unscramble("").intern().equals(activity15.source)) {
               Long objId15 = activity15.msgSeq;
               info15.addParams(StringUnscrambler.unscramble("").intern(), objId15);
            } else {
               info15.addParams(StringUnscrambler.unscramble("").intern(), activity15.targetId);
            }

            // The free-text description is optional and only added when non-empty.
            if (!TextUtils.isEmpty(description15)) {
               info15.addParams(StringUnscrambler.unscramble("").intern(), description15);
            }

            // Unlike the other request branches, no loading indicator is shown before this call.
            HttpClient.reportSubmit(info15, new ActivityCallback(activity15, 10), 0);
            return;
         case 27:
            ServerEditDialog dialog19 = (ServerEditDialog) this.target;
            int i = v.getId();
            List<ServerUrlBean> list19;
            int j;
            // Code 27 handles several buttons of the server dialog, told apart by the clicked
            // view's id.
            if (i == R.id.btn_cancel) {
               dialog19.dismiss();
            } else if (i == 2131362014) {
               String name19 = PayUtils.getTrimmedText(dialog19.nameInput);
               String url19 = PayUtils.getTrimmedText(dialog19.urlInput);
               // Both trimmed fields must be non-empty; otherwise a toast is shown and the dialog
               // stays open.
               if (!TextUtils.isEmpty(name19) && !TextUtils.isEmpty(url19)) {
                  // The URL is accepted only if it starts with one of two prefixes.
                  if (!url19.startsWith(StringUnscrambler.unscramble("").intern()) && !url19.startsWith(StringUnscrambler.unscramble("").intern())) {
                     ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                     return;
                  }

                  // A new entry gets a random UUID as its id, while an edited entry keeps its id,
                  // so saveServerUrl receives the same id again.
                  if (dialog19.serverUrl == null) {
                     dialog19.serverUrl = new ServerUrlBean();
                     dialog19.serverUrl.id = UUID.randomUUID().toString();
                  }

                  dialog19.serverUrl.name = name19;
                  dialog19.serverUrl.url = url19;
                  CryptoServerUtils.saveServerUrl(dialog19.serverUrl);
                  // The dialog closes before the listener is told, so the listener runs after the
                  // dismiss.
                  dialog19.dismiss();
                  if (dialog19.listener != null) {
                     dialog19.listener.onChange();
                  }
               } else {
                  ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
               }
            } else if (i == R.id.hint_view && dialog19.serverUrl != null) {
               if (dialog19.serverUrl.isDefault) {
                  // Default and custom entries are kept in separate lists, and isDefault picks
                  // which one to edit.
                  list19 = CryptoServerUtils.getServerUrlList();
               } else {
                  list19 = CryptoServerUtils.getCustomServerUrlList();
               }

               // Only the first entry with the matching id is removed; the break stops the loop
               // right after remove shifts the later items.
               for (j = 0; j < list19.size(); ++j) {
                  if (list19.get(j).id.equals(dialog19.serverUrl.id)) {
                     list19.remove(j);
                     break;
                  }
               }

               // The shortened list is written back under the Hawk key that matches the list it
               // was read from.
               Hawk.put(dialog19.serverUrl.isDefault ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern(), list19);
               if (dialog19.listener != null) {
                  dialog19.listener.onChange();
               }

               dialog19.dismiss();
            }

            return;
         case 28:
            DownloadDialog dialog18 = (DownloadDialog) this.target;
            int i1 = v.getId();
            if (i1 == 2131362016) {
               // The click only requests permission with code 3; the result is handled in
               // DownloadPermissionCallback bound to this dialog.
               PermissionHelper.requestPermission(3, new DownloadPermissionCallback(dialog18));
            } else if (i1 == 2131362089) {
               dialog18.dismiss();
            }

            return;
         default:
            // Every action code not listed above ends here and opens the time picker for the bill
            // screen.
            Bill2Activity activity17 = (Bill2Activity) this.target;
            Calendar now = Calendar.getInstance();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // Only the date fields are set, so start and end keep the current time of day from
            // getInstance.
            start.set(2022, Calendar.JANUARY, 1);
            end.set(2032, Calendar.DECEMBER, 31);
            TimePickerBuilder builder17 = new TimePickerBuilder(activity17, new Bill2TimeSelectListener(activity17));
            // The type flags show only year and month; day and time columns are hidden.
            boolean[] type17 = new boolean[]{true, true, false, false, false, false};
            // The picker opens at the current date and allows only dates between start and end;
            // the chosen date goes to Bill2TimeSelectListener.
            builder17.setType(type17).setDate(now).setRangDate(start, end).build().show();
      }
   }

   // An amount that is no number, such as a lone decimal point, counts as none
   public static BigDecimal amountOrZero(String text) {
      try {
         return new BigDecimal(text);
      } catch (NumberFormatException e) {
         return BigDecimal.ZERO;
      }
   }
}
