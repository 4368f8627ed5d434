package app.login;

import com.chen.database.entity.User;

// Given the saved account a database job found or wrote (null when none was found).
public interface TaskCallback {
    void onUserReady(User user);
}
