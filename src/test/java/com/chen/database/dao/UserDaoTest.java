package com.chen.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import androidx.room.Room;

import app.database.schema.AppDatabaseOpenDelegate;

import com.chen.database.AppDatabase;
import com.chen.database.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saved accounts. The table creation and the DAO's SQL are hidden strings (""), so a fresh database stops at the
 * open delegate's first CREATE statement and no account can be saved or listed. The file name the app opens the
 * database under is hidden too, so this opens it in memory.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void savingAnAccountStopsAtTheHiddenTableCreation() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        UserDao dao = db.userDao();
        User user = new User();
        user.loginName = "alice";
        user.loginPassword = "secret";
        SQLiteException stop = assertThrows(SQLiteException.class, () -> dao.insert(user));
        StackTraceElement frame = java.util.Arrays.stream(stop.getStackTrace())
                .filter(f -> !f.getClassName().startsWith("android")).findFirst().get();
        assertEquals(AppDatabaseOpenDelegate.class.getName() + ".createAllTables",
                frame.getClassName() + "." + frame.getMethodName());
    }
}
