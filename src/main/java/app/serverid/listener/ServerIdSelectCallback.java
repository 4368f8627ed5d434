package app.serverid.listener;

// Given the server id picked on ServerIdSelectActivity.
public interface ServerIdSelectCallback {
    void onReturn(Object serverId);
}
