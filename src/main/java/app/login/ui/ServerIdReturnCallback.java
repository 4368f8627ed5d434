package app.login.ui;

// Given the server id picked on ServerIdSelectActivityNew.
public interface ServerIdReturnCallback {
    void onReturn(Object serverId);
}
