package app.login;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.TextView;
import android.widget.Toast;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;

import apkmanager.stringen.v1.StringUnscrambler;

import app.bitmap.BitmapPoster;
import app.callback.CallbackDispatcher;
import completion.ResultCompleter;

import provider.FutureCallbacks;
import provider.FutureHolder;
import provider.ResultQueue;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;
import com.chen.database.dao.UserDao;
import com.chen.database.entity.User;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TokenFetchRequest;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.netease.nis.captcha.CaptchaToastNotifier;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ServerUrlDialog;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.CameraInterface;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.OfficialAccountInfoActivity;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.OfficialAccountListActivity;

import executor.ThreadConfig;

import app.util5.ServiceHelper;

import ui.UiTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import app.im.client.ui.login.account.AccountAdapter;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountAdapter;
import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.ui.login.newui.ServerUrlAdapterNew;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;

import result.ResultValue;

import server.select.DelayCallback;

public final class DispatchRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        Bitmap decodeStream;
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ServiceHelper serviceHelper = (ServiceHelper) obj2;
                androidx.core.view.inputmethod.MultiPurposeCallback multiCallbackAdapter = (androidx.core.view.inputmethod.MultiPurposeCallback) obj;
                List<User> allUsers = ((UserDao) serviceHelper.primary).getAllUsers();
                int i2 = multiCallbackAdapter.id;
                Object obj3 = multiCallbackAdapter.target;
                switch (i2) {
                    case 11:
                        AccountListActivity accountListActivity = (AccountListActivity) obj3;
                        // Static read that makes sure the activity class is initialised.
                        accountListActivity.runOnUiThread(new DispatchRunnable(accountListActivity, allUsers, 16));
                        return;
                    default:
                        NewAccountListActivity newAccountListActivity = (NewAccountListActivity) obj3;
                        newAccountListActivity.runOnUiThread(new DispatchRunnable(newAccountListActivity, allUsers, 17));
                        return;
                }
            case 1:
                ((ResourcesCompat.FontCallback) obj2).onFontRetrieved((Typeface) obj);
                return;
            case 2:
                ((MultiInstanceInvalidationClient) obj2).getInvalidationTracker().notifyObserversByTableNames((String[]) obj);
                return;
            case 3:
                try {
                    ((Runnable) obj2).run();
                } finally {
                    ((TransactionExecutor) obj).scheduleNext();
                }
                return;
            case 4:
                FutureHolder futureHolder = (FutureHolder) obj2;
                ResultValue resultValue = (ResultValue) obj;
                // A value may only be published once.
                if (futureHolder.value != FutureHolder.NO_VALUE) {
                    throw new IllegalStateException(StringUnscrambler.unscramble("").intern());
                }
                FutureCallbacks futureCallbacks;
                synchronized (futureHolder) {
                    futureCallbacks = futureHolder.callbacks;
                    futureHolder.callbacks = null;
                    futureHolder.value = resultValue;
                }
                futureCallbacks.handle(resultValue);
                return;
            case 5:
                ResultQueue resultQueue = (ResultQueue) obj2;
                ResultValue resultValue2 = (ResultValue) obj;
                synchronized (resultQueue) {
                    // Queue the value until the target collection exists.
                    if (resultQueue.values == null) {
                        resultQueue.pending.add(resultValue2);
                    } else {
                        resultQueue.values.add(resultValue2.get());
                    }
                }
                return;
            case 6:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj2;
                ResultCompleter resultCompleter = (ResultCompleter) obj;
                try {
                    resultCompleter.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    resultCompleter.task.fail(e);
                    return;
                }
            case 7:
                TokenFetchRequest pVar = (TokenFetchRequest) obj2;
                ResultCompleter resultCompleter2 = (ResultCompleter) obj;
                try {
                    resultCompleter2.setResult(pVar.a());
                    return;
                } catch (Exception e2) {
                    resultCompleter2.task.fail(e2);
                    return;
                }
            case 8:
                CaptchaToastNotifier.f((CaptchaToastNotifier) obj2, (String) obj);
                return;
            case 9:
                ServerUrlDialog.b((ServerUrlDialog) obj2, (String) obj);
                return;
            case 10:
                CameraInterface.a((CameraInterface) obj2, (CameraInterface.StopRecordCallback) obj);
                return;
            case 11:
                ChatPresenter.a((ChatPresenter) obj2, (List) obj);
                return;
            case 12:
                OfficialAccountInfoActivity.g((OfficialAccountInfoActivity) obj2, (OfficialAccountInfo) obj);
                return;
            case 13:
                OfficialAccountListActivity.c((String) obj2, (OfficialAccountListActivity) obj);
                return;
            case 14:
                ThreadConfig threadConfig = (ThreadConfig) obj2;
                Runnable runnable = (Runnable) obj;
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 15:
                Callable callable = (Callable) obj2;
                ResolvableFuture futureSetter = (ResolvableFuture) ((CallbackDispatcher) obj).target;
                try {
                    futureSetter.set(callable.call());
                    return;
                } catch (Exception e3) {
                    futureSetter.setException(e3);
                    return;
                }
            case 16:
                AccountListActivity accountListActivity2 = (AccountListActivity) obj2;
                List list = (List) obj;
                AccountAdapter accountAdapter = accountListActivity2.adapter;
                accountAdapter.users = list;
                accountAdapter.notifyDataSetChanged();
                return;
            case 17:
                NewAccountListActivity newAccountListActivity2 = (NewAccountListActivity) obj2;
                List list2 = (List) obj;
                NewAccountAdapter newAccountAdapter = newAccountListActivity2.adapter;
                newAccountAdapter.users = list2;
                newAccountAdapter.notifyDataSetChanged();
                return;
            case 18:
                NewAccountListActivity newAccountListActivity3 = (NewAccountListActivity) obj2;
                String str = (String) obj;
                ToastUtil.toastShortMessage(str);
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.room.LoginScreenRunnable(newAccountListActivity3, 12), 100L);
                return;
            case 19:
                NewLoginActivity newLoginActivity = (NewLoginActivity) obj2;
                TextView textView = (TextView) obj;
                newLoginActivity.getClass();
                // Paints the text with a horizontal gradient across its measured width.
                float measureText = textView.getPaint().measureText(textView.getText().toString());
                LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, measureText, 0.0f, new int[]{ContextCompat.getColor(newLoginActivity, R.color.auth_grad_start), ContextCompat.getColor(newLoginActivity, R.color.auth_grad_center), ContextCompat.getColor(newLoginActivity, R.color.auth_grad_end)}, (float[]) null, Shader.TileMode.CLAMP);
                textView.getPaint().setShader(linearGradient);
                textView.invalidate();
                return;
            case 20:
                ServerUrlListActivityNew serverUrlListActivityNew = (ServerUrlListActivityNew) obj2;
                ArrayList arrayList = (ArrayList) obj;
                ServerUrlAdapterNew serverUrlAdapterNew = serverUrlListActivityNew.adapter;
                serverUrlAdapterNew.urls = arrayList;
                serverUrlAdapterNew.notifyDataSetChanged();
                return;
            case 21:
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) obj2;
                JobParameters jobParameters = (JobParameters) obj;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 22:
                BaseQuickAdapter paymentMethodAdapter = (PaymentMethodAdapter) obj2;
                String str2 = (String) obj;
                paymentMethodAdapter.getClass();
                Bitmap bitmap = null;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str2).openConnection();
                    httpURLConnection.connect();
                    decodeStream = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                } catch (Exception unused) {
                    decodeStream = null;
                }
                bitmap = decodeStream;
                if (bitmap != null) {
                    try {
                        new BitmapPoster().showBitmap(paymentMethodAdapter.getContext(), bitmap);
                        return;
                    } catch (Exception unused2) {
                        ThreadUtils.runOnUiThread(new UiTask(3));
                        return;
                    }
                }
                return;
            case 23:
                ServerUrlBean serverUrlBean = (ServerUrlBean) obj2;
                CountDownLatch countDownLatch = (CountDownLatch) obj;
                NetworkUtils.getNetworkDelay(serverUrlBean.url, new DelayCallback(serverUrlBean, countDownLatch));
                return;
            default:
                Toast.makeText((Activity) obj2, (String) obj, 0).show();
                return;
        }
    }
}
