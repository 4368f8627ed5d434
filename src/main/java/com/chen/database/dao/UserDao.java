/*
 * Room DAO for the User table: insert, delete and update by entity, plus lookup by login password
 * and listing every user.
 */
package com.chen.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import com.chen.database.entity.User;

import java.util.List;

@Dao
public interface UserDao {
    @Insert
    void insert(User user);

    @Delete
    void delete(User user);

    @Update
    void update(User user);

    User findUserByLoginPassword(String password);

    List<User> getAllUsers();
}
