package com.chen.database.dao;

import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import androidx.room.Room;

import com.chen.database.AppDatabase;
import com.chen.database.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saved accounts. The DAO's SQL (insert, update, delete, the two queries, every column name) and part of the table
 * creation are hidden strings (""), so SQLite refuses the first statement and no account can be saved or listed.
 * The file name the app opens the database under is hidden too, so this opens it in memory.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void savingAnAccountStopsAtTheHiddenSql() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        UserDao dao = db.userDao();
        User user = new User();
        user.loginName = "alice";
        user.loginPassword = "secret";
        assertThrows(SQLiteException.class, () -> dao.insert(user));
    }
}
