/*
 * A main-thread handler for messages that arrive at CloudMessageSender.replyMessenger. For each
 * Intent it installs CloudClassLoader and saves any Messenger or zzd found in one extra onto the
 * sender, for later direct sends. For one fixed action it finds the request id in one of two
 * string extras through RESPONSE_PATTERN, or else in a third, delimited extra. It then calls
 * completeRequest with the reply's extras. Other actions and non-Intent messages are only logged.
 */
package app.messaging2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.MessageHandler;

import com.google.android.gms.cloudmessaging.zzd;

import java.util.regex.Matcher;

public final class IncomingHandler extends MessageHandler {
    public final CloudMessageSender sender;

    public IncomingHandler(CloudMessageSender cloudMessageSender, Looper looper) {
        super(looper, 4);
        this.sender = cloudMessageSender;
    }

    @Override
    public final void handleMessage(Message message) {
        CloudMessageSender cloudMessageSender = this.sender;
        if (message != null) {
            Object obj = message.obj;
            if (obj instanceof Intent) {
                Intent intent = (Intent) obj;
                // The loader must be set before any extra is read, so that the zzd parcelable
                // resolves through CloudClassLoader.
                intent.setExtrasClassLoader(new CloudClassLoader());
                if (intent.hasExtra(StringUnscrambler.unscramble("").intern())) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(StringUnscrambler.unscramble("").intern());
                    // The two checks are independent; each one overwrites only its own field on
                    // the sender, and that value stays in place for later requests.
                    if (parcelableExtra instanceof zzd) {
                        cloudMessageSender.messengerCompat = (zzd) parcelableExtra;
                    }
                    if (parcelableExtra instanceof Messenger) {
                        cloudMessageSender.messenger = (Messenger) parcelableExtra;
                    }
                }
                Intent response = (Intent) message.obj;
                String action = response.getAction();
                if (StringUnscrambler.unscramble("").intern().equals(action)) {
                    // The second extra is consulted only when the first one is missing; both paths
                    // end at the pattern match.
                    String stringExtra = response.getStringExtra(StringUnscrambler.unscramble("").intern());
                    if (stringExtra == null) {
                        stringExtra = response.getStringExtra(StringUnscrambler.unscramble("").intern());
                    }
                    if (stringExtra == null) {
                        // Used only when neither of the first two extras is present; when it is
                        // also missing, the whole extras bundle is logged as a warning and nothing
                        // is completed.
                        String fallbackExtra = response.getStringExtra(StringUnscrambler.unscramble("").intern());
                        if (fallbackExtra == null) {
                            String extrasText = String.valueOf(response.getExtras());
                            // The capacity is a size hint: the extras text length plus 49 for the
                            // fixed message.
                            StringBuilder sb = new StringBuilder(extrasText.length() + 49);
                            sb.append(StringUnscrambler.unscramble("").intern());
                            sb.append(extrasText);
                            Log.w(StringUnscrambler.unscramble("").intern(), sb.toString());
                        } else if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                            String fallbackText = String.valueOf(fallbackExtra);
                            Log.d(StringUnscrambler.unscramble("").intern(), fallbackText.length() != 0 ? StringUnscrambler.unscramble("").intern().concat(fallbackText) : new String(StringUnscrambler.unscramble("").intern()));
                        }
                        // The text must start with a fixed prefix, and after splitting it must
                        // give more than two pieces whose second equals a fixed marker. For pieces
                        // [prefix, marker, "7", "ok"], request "7" completes with "ok".
                        if (fallbackExtra != null && fallbackExtra.startsWith(StringUnscrambler.unscramble("").intern())) {
                            String[] split = fallbackExtra.split(StringUnscrambler.unscramble("").intern());
                            if (split.length <= 2 || !StringUnscrambler.unscramble("").intern().equals(split[1])) {
                                String invalidText = String.valueOf(fallbackExtra);
                                Log.w(StringUnscrambler.unscramble("").intern(), invalidText.length() != 0 ? StringUnscrambler.unscramble("").intern().concat(invalidText) : new String(StringUnscrambler.unscramble("").intern()));
                                return;
                            }
                            stringExtra = split[2];
                            String str = split[3];
                            // When the value begins with the given text, its first character is
                            // dropped before it is stored.
                            if (str.startsWith(StringUnscrambler.unscramble("").intern())) {
                                str = str.substring(1);
                            }
                            // The value is written back into the same reply intent under a fixed
                            // key, and all of its extras are then passed on.
                            cloudMessageSender.completeRequest(stringExtra, response.putExtra(StringUnscrambler.unscramble("").intern(), str).getExtras());
                            return;
                        } else if (fallbackExtra != null) {
                            // Text without the prefix carries no id, so these extras go to
                            // completeRequest for the pending keys while the map lock is held;
                            // completeRequest takes the same lock again, which Java monitors
                            // allow.
                            synchronized (cloudMessageSender.pendingRequests) {
                                for (int i = 0; i < cloudMessageSender.pendingRequests.size(); i++) {
                                    cloudMessageSender.completeRequest((String) cloudMessageSender.pendingRequests.keyAt(i), response.getExtras());
                                }
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // matches() requires the whole string to fit the pattern, not just a part
                        // of it.
                        Matcher matcher = CloudMessageSender.RESPONSE_PATTERN.matcher(stringExtra);
                        if (!matcher.matches()) {
                            if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                                String unmatchedText = String.valueOf(stringExtra);
                                Log.d(StringUnscrambler.unscramble("").intern(), unmatchedText.length() != 0 ? StringUnscrambler.unscramble("").intern().concat(unmatchedText) : new String(StringUnscrambler.unscramble("").intern()));
                                return;
                            }
                            return;
                        }
                        String requestId = matcher.group(1);
                        String value = matcher.group(2);
                        // A null group 1 means the id group took part in no match, so no request
                        // is completed.
                        if (requestId != null) {
                            Bundle extras = response.getExtras();
                            // The matched value is stored under a fixed key in the reply's own
                            // extras, so the task's Bundle also keeps every other reply field.
                            extras.putString(StringUnscrambler.unscramble("").intern(), value);
                            cloudMessageSender.completeRequest(requestId, extras);
                            return;
                        }
                        return;
                    }
                } else if (Log.isLoggable(StringUnscrambler.unscramble("").intern(), 3)) {
                    String actionText = String.valueOf(action);
                    Log.d(StringUnscrambler.unscramble("").intern(), actionText.length() != 0 ? StringUnscrambler.unscramble("").intern().concat(actionText) : new String(StringUnscrambler.unscramble("").intern()));
                    return;
                } else {
                    return;
                }
            }
        }
        // Reached when the message is null or its obj is not an Intent.
        Log.w(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }
}
