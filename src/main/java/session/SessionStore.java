package session;

import app.util4.AppHelper;

/** The session key of the signed-in account: the http token that login saves with AppHelper.savePref. */
public class SessionStore {
    public static String getSessionKey() {
        return AppHelper.getSavedValue();
    }
}
