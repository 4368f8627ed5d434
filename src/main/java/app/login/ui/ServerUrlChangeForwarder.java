/*
 * Forwards each server change notice to the server list screen, which reloads its server URLs so
 * the list shown follows the change.
 */
package app.login.ui;

import app.im.client.ui.login.newui.ServerUrlListActivityNew;

import app.dialog.ServerChangeListener;

public final class ServerUrlChangeForwarder implements ServerChangeListener {

    public final ServerUrlListActivityNew activity;

    public ServerUrlChangeForwarder(final ServerUrlListActivityNew activityNew) {
        this.activity = activityNew;
    }

    @Override
    public void onChange() {
        activity.loadServerUrls();
    }
}
