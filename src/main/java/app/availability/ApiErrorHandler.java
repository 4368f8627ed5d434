/*
 * Builds and shows alert dialogs and status-bar notifications for Google Play services connection
 * error codes. createErrorDialog turns an error code into an AlertDialog whose positive button
 * fires an ActivityLauncherListener wrapping a resolution intent from the parent class. The two
 * show methods pair that dialog with a listener and pass it to showDialogFragment, which hosts it
 * in a support or a platform dialog fragment depending on the activity type. showErrorNotification
 * takes a separate path: it posts a notification carrying a caller-supplied PendingIntent, setting
 * up the notification channel first on Oreo and later.
 */
package app.availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.ActivityLauncherListener;
import app.auth.ErrorMessages;
import app.command.StringUtil;
import app.task2.ErrorCallback;

import features.FeatureChecks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SupportErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiActivity;

import app.auth.Preconditions;

/**
 * Shows Google Play services error dialogs and error notifications.
 */
public final class ApiErrorHandler extends PlayServicesAvailability {
    /**
     * Eagerly created shared handler; the class keeps no per-call state apart from the lock below.
     */
    public static final ApiErrorHandler INSTANCE = new ApiErrorHandler();
    /**
     * Monitor entered by showErrorNotification just before it looks up the notification channel.
     */
    public static final Object lock = new Object();

    /**
     * Returns null for ConnectionResult.SUCCESS so callers can skip showing anything; otherwise
     * the dialog gets a per-code message, a button label and a title, and a warning is logged.
     */
    public static AlertDialog createErrorDialog(Activity activity, int errorCode, ActivityLauncherListener clickListenerLauncher,
                                                DialogInterface.OnCancelListener onCancelListener) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        // Resolves the theme's alertDialogTheme attribute so its resource entry name can be
        // compared with a fixed name; only a match switches the builder to
        // THEME_DEVICE_DEFAULT_LIGHT.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        String resourceEntryName = activity.getResources().getResourceEntryName(typedValue.resourceId);
        AlertDialog.Builder builder = null;
        if (StringUnscrambler.unscramble("").intern().equals(resourceEntryName)) {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        // Without a theme match, the builder uses the activity's default dialog theme.
        if (builder == null) {
            builder = new AlertDialog.Builder(activity);
        }
        String message = ErrorMessages.getErrorMessage(activity, errorCode);
        builder.setMessage(message);
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        Resources resources = activity.getResources();
        String ok;
        // Codes 1, 2 and 3 are ConnectionResult.SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED
        // and SERVICE_DISABLED, so they get install, update and enable labels; for example, code 2
        // shows the update label, and any other code shows the platform OK text.
        switch (errorCode) {
            case 1:
                ok = resources.getString(com.google.android.gms.base.R.string.common_google_play_services_install_button);
                break;
            case 2:
                ok = resources.getString(com.google.android.gms.base.R.string.common_google_play_services_update_button);
                break;
            case 3:
                ok = resources.getString(com.google.android.gms.base.R.string.common_google_play_services_enable_button);
                break;
            default:
                ok = resources.getString(android.R.string.ok);
                break;
        }
        if (ok != null) {
            // A click on the positive button goes to clickListenerLauncher, which holds the
            // resolution intent.
            builder.setPositiveButton(ok, clickListenerLauncher);
        }
        // The title is optional: when ErrorMessages gives null, the dialog is built with no title.
        String title = ErrorMessages.getErrorTitle(activity, errorCode);
        if (title != null) {
            builder.setTitle(title);
        }
        String details = StringUtil.describeError(StringUnscrambler.unscramble("").intern(), errorCode);
        // The IllegalArgumentException is only attached to the log entry to record a stack trace;
        // it is never thrown.
        Log.w(StringUnscrambler.unscramble("").intern(), details, new IllegalArgumentException());
        return builder.create();
    }

    /**
     * The activity is both the intent context and the launcher target, and dialogHost doubles as
     * the cancel listener, so a cancel reports back to it.
     */
    public final void showGoogleApiErrorDialog(GoogleApiActivity activity, int errorCode,
                                               GoogleApiActivity dialogHost) {
        Intent intent = super.getErrorResolutionIntent(errorCode, StringUnscrambler.unscramble("").intern(), activity);
        ActivityLauncherListener clickListenerLauncher = new ActivityLauncherListener(intent, activity, 0);
        AlertDialog alertDialog = createErrorDialog(activity, errorCode, clickListenerLauncher, dialogHost);
        // Null means the code was SUCCESS, so no fragment is created.
        if (alertDialog == null) {
            return;
        }
        showDialogFragment(activity, alertDialog, StringUnscrambler.unscramble("").intern(), dialogHost);
    }

    /**
     * Same flow as showGoogleApiErrorDialog, but the resolution result is delivered through
     * errorCallback rather than to an activity.
     */
    public final void showSupportErrorDialog(Activity activity, ErrorCallback errorCallback,
                                             int errorCode, DialogInterface.OnCancelListener onCancelListener) {
        Intent intent = super.getErrorResolutionIntent(errorCode, StringUnscrambler.unscramble("").intern(), activity);
        ActivityLauncherListener clickListenerLauncher = new ActivityLauncherListener(intent, errorCallback, 1);
        AlertDialog alertDialog = createErrorDialog(activity, errorCode, clickListenerLauncher, onCancelListener);
        if (alertDialog == null) {
            return;
        }
        showDialogFragment(activity, alertDialog, StringUnscrambler.unscramble("").intern(), onCancelListener);
    }

    /**
     * Hosts the dialog in a fragment so the fragment manager shows it under dialogtag; the
     * dialog's own cancel and dismiss listeners are cleared first, and the caller's cancel
     * listener is handed to the fragment instead.
     */
    public static void showDialogFragment(Activity activity, AlertDialog alertDialog, String dialogtag, DialogInterface.OnCancelListener onCancelListener) {
        String nullCheckMessage = StringUnscrambler.unscramble("").intern();
        boolean isFragmentActivity;
        // The instanceof check can throw NoClassDefFoundError when the androidx fragment classes
        // are absent at runtime, and that case falls back to the platform fragment path.
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError e) {
            // the support fragment classes are not available
            isFragmentActivity = false;
        }
        if (isFragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportErrorDialogFragment supportErrorDialogFragment = new SupportErrorDialogFragment();
            Preconditions.checkNotNullWithMessage(alertDialog, nullCheckMessage);
            alertDialog.setOnCancelListener(null);
            alertDialog.setOnDismissListener(null);
            supportErrorDialogFragment.m = alertDialog;
            if (onCancelListener != null) {
                supportErrorDialogFragment.n = onCancelListener;
            }
            supportErrorDialogFragment.show(fragmentManager, dialogtag);
            return;
        }
        android.app.FragmentManager platformFragmentManager = activity.getFragmentManager();
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment(0);
        // A null dialog fails here, before the platform fragment is given anything.
        Preconditions.checkNotNullWithMessage(alertDialog, nullCheckMessage);
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        // onCreateDialog in ErrorDialogFragment returns this dialog when the fragment is shown.
        errorDialogFragment.dialog = alertDialog;
        if (onCancelListener != null) {
            errorDialogFragment.cancelListener = onCancelListener;
        }
        errorDialogFragment.show(platformFragmentManager, dialogtag);
    }

    /**
     * Takes one of three paths: code 18 schedules a delayed message, a null pendingIntent posts
     * nothing, and any other case builds and posts a notification that opens pendingIntent.
     */
    public final void showErrorNotification(Context context, int errorCode, PendingIntent pendingIntent) {
        Notification notification;
        String errorMessage;
        String details = StringUtil.formatErrorDetails(errorCode, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        Log.w(StringUnscrambler.unscramble("").intern(), details, new IllegalArgumentException());
        // Code 18 is ConnectionResult.SERVICE_UPDATING; no notification is posted, and message 1
        // goes to an AvailabilityHandler 120000 ms, that is two minutes, later.
        if (errorCode == 18) {
            new AvailabilityHandler(this, context).sendEmptyMessageDelayed(1, 120000L);
        } else if (pendingIntent == null) {
            // With no intent to open, there is nothing to post; code 6 only logs.
            if (errorCode == 6) {
                Log.w("", "");
            }
        } else {
            // Code 6 takes its title from a resource looked up by fixed name, and other codes use
            // the per-code title; either can be null, which falls back to the ticker string.
            String errorTitle = errorCode == 6 ? ErrorMessages.lookupResourceString(context, StringUnscrambler.unscramble("").intern()) : ErrorMessages.getErrorTitle(context, errorCode);
            if (errorTitle == null) {
                errorTitle = context.getResources().getString(com.google.android.gms.base.R.string.common_google_play_services_notification_ticker);
            }
            // Codes 6 and 19 use a formatted message that includes the app name rather than the
            // per-code message.
            if (errorCode == 6 || errorCode == 19) {
                errorMessage = ErrorMessages.formatString(context, StringUnscrambler.unscramble("").intern(), ErrorMessages.getAppName(context));
            } else {
                errorMessage = ErrorMessages.getErrorMessage(context, errorCode);
            }
            Resources resources = context.getResources();
            // The service is fetched by a fixed name and cast to NotificationManager; checkNotNull
            // stops here if the service is absent.
            Object systemService = context.getSystemService(StringUnscrambler.unscramble("").intern());
            Preconditions.checkNotNull(systemService);
            NotificationManager notificationManager = (NotificationManager) systemService;
            // Auto-cancel removes the notification once it is tapped, and BigTextStyle lets a long
            // message expand.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true).setAutoCancel(true).setContentTitle(errorTitle).setStyle(new NotificationCompat.BigTextStyle().bigText(errorMessage));
            // On a wear device the app icon and priority 2, which is
            // NotificationCompat.PRIORITY_MAX, are used, and the intent goes either on an
            // open-on-phone action or on the body tap.
            if (FeatureChecks.isWearDevice(context)) {
                builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
                if (FeatureChecks.shouldShowOpenOnPhone(context)) {
                    builder.addAction(com.google.android.gms.base.R.drawable.common_full_open_on_phone, resources.getString(com.google.android.gms.base.R.string.common_open_on_phone), pendingIntent);
                } else {
                    builder.setContentIntent(pendingIntent);
                }
            } else {
                // On other devices the notification gets the system warning icon, a ticker, the
                // current time and the message as its collapsed text.
                builder.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(com.google.android.gms.base.R.string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setContentText(errorMessage);
            }
            if (FeatureChecks.isAtLeastOreo()) {
                if (FeatureChecks.isAtLeastOreo()) {
                    synchronized (lock) {
                    }
                    // A missing channel is created. An existing channel whose name differs from
                    // the current string, for example after a locale change, is renamed and
                    // registered again, since createNotificationChannel updates the name of an
                    // existing id.
                    NotificationChannel notificationChannel = NotificationHelper.getNotificationChannel(notificationManager);
                    String channelName = context.getResources().getString(com.google.android.gms.base.R.string.common_google_play_services_notification_channel_name);
                    if (notificationChannel == null) {
                        notificationManager.createNotificationChannel(NotificationHelper.createNotificationChannel(channelName));
                    } else if (!channelName.contentEquals(notificationChannel.getName())) {
                        NotificationHelper.setChannelName(channelName, notificationChannel);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    builder.setChannelId("");
                } else {
                    throw new IllegalStateException();
                }
            }
            notification = builder.build();
            // Codes 1 to 3 reset DetailClickListener.sharedFlag to false before the notification
            // is posted.
            if (errorCode == 1 || errorCode == 2 || errorCode == 3) {
                DetailClickListener.sharedFlag.set(false);
            }
            // Codes 1 to 3 share one notification id and all other codes share another; a new
            // error of the same group replaces the one already shown, because notify with an
            // existing id updates it.
            notificationManager.notify(errorCode == 1 || errorCode == 2 || errorCode == 3 ? 10436 : 39789, notification);
        }
    }
}
