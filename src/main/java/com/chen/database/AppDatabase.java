package com.chen.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.database.schema.SqlMigration;

import com.chen.database.dao.UserDao;
import com.chen.database.entity.User;

/** The local database of saved accounts (one User row per account that logged in here). */
@Database(entities = {User.class}, version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final Migration firstMigration = new SqlMigration(1, 2, 0);
    public static final Migration secondMigration = new SqlMigration(2, 3, 1);

    public abstract UserDao userDao();
}
