/*
 * Holds the logged-in user's profile and login flags in one lazily created, process-wide object;
 * callers fill it through setters and empty it with cleanUserInfo instead of replacing the
 * instance.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean;

// The logged-in user as the app keeps it in memory: IM id and signature, name, avatar and the login flags.
public class UserInfo {
    private static UserInfo instance;

    private String userId;
    private String userSig;
    private String name;
    private String avatar;
    private boolean autoLogin;
    private boolean debugLogin;

    /**
     * synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setDebugLogin(boolean debugLogin) {
        this.debugLogin = debugLogin;
    }

    /**
     * Resets every field to null or false but keeps the same instance, so references held
     * elsewhere see the cleared state.
     */
    public void cleanUserInfo() {
        userId = null;
        userSig = null;
        name = null;
        avatar = null;
        autoLogin = false;
        debugLogin = false;
    }
}
