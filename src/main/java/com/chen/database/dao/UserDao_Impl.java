/*
 * Stores and reads User rows through Room. The constructor builds three statement adapters
 * (insert, delete, update) on one RoomDatabase, and each write method runs its adapter inside its
 * own transaction. The two read methods take a pooled RoomSQLiteQuery and run it through
 * DBUtil.query. They look up each column's index by name once, then copy every column of each row
 * into a new User, turning SQL NULL into a null field. The statement and column-name texts all
 * come from StringUnscrambler and are interned before use, and cursors and pooled queries are
 * closed and released in finally blocks so a throw while mapping does not leak them.
 */
package com.chen.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.database.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation of UserDao whose methods run synchronously on the calling thread and
 * share the single __db; no field changes after construction, so all state lives in the database
 * itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database that every adapter and query runs against, and the owner of the transactions that
  // insert, delete and update open and close.
  private final RoomDatabase __db;

  // Binds all 14 User values in a fixed order, from 1 = id to 14 = userEmail; the insert SQL's
  // placeholders must follow that same order or values land in the wrong columns.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Binds only id, so a delete matches a row by id alone and ignores every other field of the User
  // passed in.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Binds the same 14 values as the insert adapter and then id again at position 15, so its
  // statement needs 15 placeholders, with the last one selecting the row to change.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Builds the adapters once and reuses them for every call; Room's shared statements call
  // createQuery and compile lazily on first use, not here.
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The insert SQL text is supplied by StringUnscrambler and interned; its placeholder count
        // must be 14 to match bind below.
        return StringUnscrambler.unscramble("")
          .intern();
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.imAppId);
        if (entity.imId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imId);
        }
        if (entity.imUserSig == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imUserSig);
        }
        if (entity.httpToken == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.httpToken);
        }
        if (entity.icon == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.icon);
        }
        if (entity.name == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.name);
        }
        if (entity.userId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.userId);
        }
        if (entity.serviceId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.serviceId);
        }
        if (entity.loginName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.loginName);
        }
        if (entity.loginPassword == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.loginPassword);
        }
        if (entity.loginType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.loginType);
        }
        if (entity.userPhone == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.userPhone);
        }
        if (entity.userEmail == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.userEmail);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The delete SQL text comes from StringUnscrambler; bind fills exactly one placeholder,
        // with id.
        return StringUnscrambler.unscramble("")
          .intern();
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The update SQL text comes from StringUnscrambler; bind fills 15 placeholders, so the
        // statement must declare exactly that many.
        return StringUnscrambler.unscramble("")
          .intern();
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.imAppId);
        if (entity.imId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.imId);
        }
        if (entity.imUserSig == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imUserSig);
        }
        if (entity.httpToken == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.httpToken);
        }
        if (entity.icon == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.icon);
        }
        if (entity.name == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.name);
        }
        if (entity.userId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.userId);
        }
        if (entity.serviceId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.serviceId);
        }
        if (entity.loginName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.loginName);
        }
        if (entity.loginPassword == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.loginPassword);
        }
        if (entity.loginType == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.loginType);
        }
        if (entity.userPhone == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.userPhone);
        }
        if (entity.userEmail == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.userEmail);
        }
        // Position 15 repeats entity.id, so the key written at position 1 and the key bound at 15
        // are always the same value taken from the passed object.
        statement.bindLong(15, entity.id);
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Throws if called from inside a suspending (coroutine) Room transaction, where this blocking
    // call would conflict with that transaction's thread handling.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in finally rolls it back and the exception still propagates to the caller.
    __db.beginTransaction();
    try {
      // The adapter takes its shared statement, calls bind with this user, executes the statement
      // and releases it; the new row id it produces is not returned from this method.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    // Same guard and transaction shape as insert, so a failed delete leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of affected rows, which is discarded here; deleting a User whose
      // id matches no row completes without error.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User user) {
    // Same guard and transaction shape as insert, so a failed update leaves the row unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so updating a User whose id is not stored changes
      // nothing and reports nothing.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User findUserByLoginPassword(final String password) {
    final String _sql = StringUnscrambler.unscramble("")
      .intern();
    // acquire takes a query object from Room's shared pool sized for one bind argument; the
    // release in finally hands it back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null password is bound as SQL NULL, because bindString cannot take null.
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor uncopied, reading straight from the database, and null means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException if any of the 14 columns is missing from the result, so
      // the query and the entity must stay in step.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImAppId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImUserSig = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfHttpToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginPassword = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final User _result;
      // moveToFirst returns false on an empty result, which makes the method return null instead
      // of a User.
      if (_cursor.moveToFirst()) {
        _result = new User();
        // id and imAppId are read with getInt without an isNull check; what a stored NULL yields
        // there depends on the Cursor implementation.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.imAppId = _cursor.getInt(_cursorIndexOfImAppId);
        // Each text column is checked with isNull before getString, so a SQL NULL becomes a Java
        // null field rather than relying on the cursor's behaviour for nulls.
        if (_cursor.isNull(_cursorIndexOfImId)) {
          _result.imId = null;
        } else {
          _result.imId = _cursor.getString(_cursorIndexOfImId);
        }
        if (_cursor.isNull(_cursorIndexOfImUserSig)) {
          _result.imUserSig = null;
        } else {
          _result.imUserSig = _cursor.getString(_cursorIndexOfImUserSig);
        }
        if (_cursor.isNull(_cursorIndexOfHttpToken)) {
          _result.httpToken = null;
        } else {
          _result.httpToken = _cursor.getString(_cursorIndexOfHttpToken);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _result.icon = null;
        } else {
          _result.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _result.serviceId = null;
        } else {
          _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        if (_cursor.isNull(_cursorIndexOfLoginName)) {
          _result.loginName = null;
        } else {
          _result.loginName = _cursor.getString(_cursorIndexOfLoginName);
        }
        if (_cursor.isNull(_cursorIndexOfLoginPassword)) {
          _result.loginPassword = null;
        } else {
          _result.loginPassword = _cursor.getString(_cursorIndexOfLoginPassword);
        }
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _result.loginType = null;
        } else {
          _result.loginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _result.userPhone = null;
        } else {
          _result.userPhone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
          _result.userEmail = null;
        } else {
          _result.userEmail = _cursor.getString(_cursorIndexOfUserEmail);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<User> getAllUsers() {
    final String _sql = StringUnscrambler.unscramble("")
      .intern();
    // acquire is given zero arguments, since this query binds no values before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImAppId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfImUserSig = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfHttpToken = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginPassword = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, StringUnscrambler.unscramble("")
        .intern());
      // Pre-sized to the cursor's row count so adding rows never has to grow the list; for 3 rows
      // it starts with capacity 3.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false after the last one.
      while (_cursor.moveToNext()) {
        final User _item;
        // A fresh User for each row, so list entries never share state with one another.
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.imAppId = _cursor.getInt(_cursorIndexOfImAppId);
        if (_cursor.isNull(_cursorIndexOfImId)) {
          _item.imId = null;
        } else {
          _item.imId = _cursor.getString(_cursorIndexOfImId);
        }
        if (_cursor.isNull(_cursorIndexOfImUserSig)) {
          _item.imUserSig = null;
        } else {
          _item.imUserSig = _cursor.getString(_cursorIndexOfImUserSig);
        }
        if (_cursor.isNull(_cursorIndexOfHttpToken)) {
          _item.httpToken = null;
        } else {
          _item.httpToken = _cursor.getString(_cursorIndexOfHttpToken);
        }
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _item.icon = null;
        } else {
          _item.icon = _cursor.getString(_cursorIndexOfIcon);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _item.serviceId = null;
        } else {
          _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        if (_cursor.isNull(_cursorIndexOfLoginName)) {
          _item.loginName = null;
        } else {
          _item.loginName = _cursor.getString(_cursorIndexOfLoginName);
        }
        if (_cursor.isNull(_cursorIndexOfLoginPassword)) {
          _item.loginPassword = null;
        } else {
          _item.loginPassword = _cursor.getString(_cursorIndexOfLoginPassword);
        }
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _item.loginType = null;
        } else {
          _item.loginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        if (_cursor.isNull(_cursorIndexOfUserPhone)) {
          _item.userPhone = null;
        } else {
          _item.userPhone = _cursor.getString(_cursorIndexOfUserPhone);
        }
        if (_cursor.isNull(_cursorIndexOfUserEmail)) {
          _item.userEmail = null;
        } else {
          _item.userEmail = _cursor.getString(_cursorIndexOfUserEmail);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure, closing the cursor and then returning the pooled query so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
