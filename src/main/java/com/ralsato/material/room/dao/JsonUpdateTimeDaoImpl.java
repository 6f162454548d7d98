/*
 * Stores and reads rows of the jsonUpdateTime table, each a JSON name with a long update time,
 * through Kotlin suspend-style methods that take a Continuation and return Object. The constructor
 * builds three statement adapters over the shared RoomDatabase: insert-or-replace, delete by
 * jsonName, and update by jsonName. Each write hands CoroutinesRoom.execute a Callable that wraps
 * its adapter in a transaction, so a write is committed only when the adapter returns normally.
 * The lookup binds the name into a pooled query, reads at most one row, and releases the query
 * when done.
 */
package com.ralsato.material.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jsoncache.JsonUpdateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class JsonUpdateTimeDaoImpl implements JsonUpdateTimeDao {
  /**
   * Shared by every adapter and query here; all their statements run against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JsonUpdateTime> __insertionAdapterOfJsonUpdateTime;

  private final EntityDeletionOrUpdateAdapter<JsonUpdateTime> __deletionAdapterOfJsonUpdateTime;

  private final EntityDeletionOrUpdateAdapter<JsonUpdateTime> __updateAdapterOfJsonUpdateTime;

  public JsonUpdateTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A row with the same key as a stored one replaces it instead of failing, so insertAll also
    // refreshes times already stored.
    this.__insertionAdapterOfJsonUpdateTime = new EntityInsertionAdapter<JsonUpdateTime>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `jsonUpdateTime` (`jsonName`,`updateTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JsonUpdateTime value) {
        // A null name is bound as SQL NULL instead of being passed to bindString.
        if (value.getJsonName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJsonName());
        }
        stmt.bindLong(2, value.getUpdateTime());
      }
    };
    // Only jsonName is bound, so deletion matches on the name alone and ignores updateTime.
    this.__deletionAdapterOfJsonUpdateTime = new EntityDeletionOrUpdateAdapter<JsonUpdateTime>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `jsonUpdateTime` WHERE `jsonName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JsonUpdateTime value) {
        if (value.getJsonName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJsonName());
        }
      }
    };
    this.__updateAdapterOfJsonUpdateTime = new EntityDeletionOrUpdateAdapter<JsonUpdateTime>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 and 3 both get the object's own name, so this rewrites the updateTime of
        // the row already holding that name and cannot rename a row; a name with no row changes
        // nothing. OR ABORT aborts the statement if a constraint fails.
        return "UPDATE OR ABORT `jsonUpdateTime` SET `jsonName` = ?,`updateTime` = ? WHERE `jsonName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JsonUpdateTime value) {
        if (value.getJsonName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJsonName());
        }
        stmt.bindLong(2, value.getUpdateTime());
        if (value.getJsonName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsonName());
        }
      }
    };
  }

  @Override
  public Object getByJsonName(final String jsonName, Continuation<? super JsonUpdateTime> continuation) {
    final String _sql = "SELECT * FROM jsonUpdateTime WHERE jsonName = ?";
    // Pooled query sized for one argument; it must be released exactly once, which the finally
    // block below does after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jsonName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jsonName);
    }
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JsonUpdateTime>() {
      @Override
      public JsonUpdateTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJsonName = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonName");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final JsonUpdateTime _result;
          // Only the first row is read, and no matching row gives null. Example: with no row for
          // "a" the result is null; with the row ("a", 5) it is JsonUpdateTime("a", 5).
          if(_cursor.moveToFirst()) {
            final String _tmpJsonName;
            if (_cursor.isNull(_cursorIndexOfJsonName)) {
              _tmpJsonName = null;
            } else {
              _tmpJsonName = _cursor.getString(_cursorIndexOfJsonName);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new JsonUpdateTime(_tmpJsonName,_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final JsonUpdateTime[] values, Continuation<? super Unit> continuation) {
    // true marks this as a write call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All values go in one transaction: if any insert throws, setTransactionSuccessful is
          // skipped and endTransaction rolls back the whole array.
          __insertionAdapterOfJsonUpdateTime.insert(values);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public JsonUpdateTime getDefault() {
    // Delegates to the default body of JsonUpdateTimeDao.getDefault.
    return JsonUpdateTimeDao.super.getDefault();
  }

  @Override
  public Object delete(final JsonUpdateTime value, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the object's name and runs the delete; with no matching row nothing is
          // removed and no error is raised.
          __deletionAdapterOfJsonUpdateTime.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final JsonUpdateTime value, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same commit-or-rollback pattern as insertAll: an exception from the update skips
          // setTransactionSuccessful, so endTransaction rolls it back.
          __updateAdapterOfJsonUpdateTime.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Always returns an empty, immutable list.
   */
  public static List<Class<?>> getNoClasses() {
    return Collections.emptyList();
  }
}
