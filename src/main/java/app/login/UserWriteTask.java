package app.login;

import app.util5.ServiceHelper;

import com.chen.database.dao.UserDao;
import com.chen.database.entity.User;

public final class UserWriteTask implements Runnable {
    public final TaskCallback callback;
    public final ServiceHelper daoHolder;
    public final int operation;
    public final User user;

    public UserWriteTask(ServiceHelper serviceHelper, User user, TaskCallback taskCallback, int i) {
        this.operation = i;
        this.daoHolder = serviceHelper;
        this.user = user;
        this.callback = taskCallback;
    }

    @Override
    public final void run() {
        int i = this.operation;
        User user = this.user;
        TaskCallback taskCallback = this.callback;
        ServiceHelper serviceHelper = this.daoHolder;
        switch (i) {
            case 0:
                ((UserDao) serviceHelper.primary).insert(user);
                if (taskCallback != null) {
                    taskCallback.onUserReady(user);
                    return;
                }
                return;
            case 1:
                ((UserDao) serviceHelper.primary).update(user);
                if (taskCallback != null) {
                    taskCallback.onUserReady(user);
                    return;
                }
                return;
            default:
                ((UserDao) serviceHelper.primary).delete(user);
                if (taskCallback != null) {
                    taskCallback.onUserReady(user);
                    return;
                }
                return;
        }
    }
}
