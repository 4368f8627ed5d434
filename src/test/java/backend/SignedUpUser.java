package backend;

import com.chen.apilibrary.bean.LoginBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.robolectric.RuntimeEnvironment;

/** A user signed up on the backend stand-in with the code it sent, kept as the login screens keep the session. */
public final class SignedUpUser {
    private SignedUpUser() {
    }

    /** Signs up through HttpClient, keeps the session and logs the account into the UI kit and the IM stand-in. */
    public static AppBackendServer.User signUp(AppBackendServer server) throws InterruptedException {
        LoginBean login = SignedIn.signUp(server);
        TUILogin.login(RuntimeEnvironment.getApplication(), 1, login.getAccid(), login.getToken(), null);
        ChosenBackend.await(() -> login.getAccid().equals(TUILogin.getUserId())
                && login.getAccid().equals(V2TIMManager.getInstance().getLoginUser()));
        return server.user(login.getAccid());
    }
}
