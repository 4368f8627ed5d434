package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

// The app's one IM service object: its login state and the IM app id of the account it serves.
public class TIMAppService {
    public static TIMAppService instance;

    public int state = -1;
    public int imAppId;
    public BroadcastHandler broadcastHandler;

    public interface BroadcastHandler {
        void handle();
    }

    // 0 = logged in (set by the login screens just before TUILogin.login)
    public void setState(int state) {
        this.state = state;
    }

    public void setup(int imAppId) {
        this.imAppId = imAppId;
    }
}
