/*
 * Stores and reads FeeConfig records in the fee_config table through one RoomDatabase, using
 * feePoint as the row key for delete, update and lookup. Each suspend method hands its SQL work to
 * CoroutinesRoom.execute or RoomDatabaseKt.withTransaction, which runs it and resumes the caller's
 * continuation with the result. The constructor builds three statement adapters once, for
 * insert-or-replace, delete and update. The write methods wrap each adapter call in a begin,
 * mark-successful, end transaction sequence. The two row queries turn cursor columns back into
 * FeeConfig objects with the same column order and type mapping that the adapters use to bind
 * them.
 */
package com.ralsato.material.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The DAO keeps no state of its own beyond the database and the three adapters, all final and set
 * in the constructor, so one instance can serve every caller of the database it was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeeConfigDaoImpl extends FeeConfigDao {
  // Every adapter is built against this database and every query and transaction runs on it, so
  // all methods see the same tables and transaction state.
  private final RoomDatabase __db;

  // Insert adapter: because of INSERT OR REPLACE, saving a FeeConfig whose key already exists
  // replaces that row instead of failing with a constraint error.
  private final EntityInsertionAdapter<FeeConfig> __insertionAdapterOfFeeConfig;

  // Delete adapter: it binds only the feePoint key, so the other fields of the passed object play
  // no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<FeeConfig> __deletionAdapterOfFeeConfig;

  // Update adapter: it writes every column of the row whose feePoint equals the object's current
  // feePoint.
  private final EntityDeletionOrUpdateAdapter<FeeConfig> __updateAdapterOfFeeConfig;

  // Builds the three adapters once. Each pairs the SQL text from createQuery with a bind method
  // that fills that text's ? placeholders from one FeeConfig, in placeholder order.
  public FeeConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeeConfig = new EntityInsertionAdapter<FeeConfig>(__db) {
      @Override
      public String createQuery() {
        // Lists 26 columns and 26 placeholders in the same order. Bind index n fills the nth
        // column, so adding or moving a column means changing this string, both full bind methods,
        // the UPDATE string and the two cursor mappings together.
        return "INSERT OR REPLACE INTO `fee_config` (`feePoint`,`rightEnterVipUI`,`showUpdateVip`,`freeCount`,`paymentAmount`,`paymentUseCount`,`paymentUnlockCount`,`rightShowAdsUnlock`,`adsVideoUseCount`,`adsVideoUnlockCount`,`shareAppUseCount`,`shareAppUnlockCount`,`questionnaireUseCount`,`questionnaireUnlockCount`,`freeAvailableCount`,`freeUnlockedCount`,`usedCount`,`adsAvailableCount`,`adsVideoUnlockedCount`,`shareAppAvailableCount`,`shareAppUnlockedCount`,`paymentAvailableCount`,`paymentUnlockedCount`,`questionnaireAvailableCount`,`questionnaireUnlockedCount`,`preConsume`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeeConfig value) {
        // The key may be null. bindString is not handed a null, so a null feePoint is bound as SQL
        // NULL through bindNull instead.
        if (value.getFeePoint() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeePoint());
        }
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false. The read side turns any
        // non-zero value back into true.
        _tmp = value.getRightEnterVipUI() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowUpdateVip() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getFreeCount());
        // paymentAmount is bound as a double, but both queries read it back with getFloat. A
        // stored value therefore comes back at float precision.
        stmt.bindDouble(5, value.getPaymentAmount());
        stmt.bindLong(6, value.getPaymentUseCount());
        stmt.bindLong(7, value.getPaymentUnlockCount());
        final int _tmp_2;
        _tmp_2 = value.getRightShowAdsUnlock() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getAdsVideoUseCount());
        stmt.bindLong(10, value.getAdsVideoUnlockCount());
        stmt.bindLong(11, value.getShareAppUseCount());
        stmt.bindLong(12, value.getShareAppUnlockCount());
        stmt.bindLong(13, value.getQuestionnaireUseCount());
        stmt.bindLong(14, value.getQuestionnaireUnlockCount());
        stmt.bindLong(15, value.getFreeAvailableCount());
        stmt.bindLong(16, value.getFreeUnlockedCount());
        stmt.bindLong(17, value.getUsedCount());
        stmt.bindLong(18, value.getAdsAvailableCount());
        stmt.bindLong(19, value.getAdsVideoUnlockedCount());
        stmt.bindLong(20, value.getShareAppAvailableCount());
        stmt.bindLong(21, value.getShareAppUnlockedCount());
        stmt.bindLong(22, value.getPaymentAvailableCount());
        stmt.bindLong(23, value.getPaymentUnlockedCount());
        stmt.bindLong(24, value.getQuestionnaireAvailableCount());
        stmt.bindLong(25, value.getQuestionnaireUnlockedCount());
        // preConsume is the last of the 26 bound values, matching the last column in the INSERT
        // list.
        stmt.bindLong(26, value.getPreConsume());
      }
    };
    this.__deletionAdapterOfFeeConfig = new EntityDeletionOrUpdateAdapter<FeeConfig>(__db) {
      @Override
      public String createQuery() {
        // When feePoint is null, the condition feePoint = NULL is never true in SQL, so deleting
        // an object with a null key removes no row.
        return "DELETE FROM `fee_config` WHERE `feePoint` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeeConfig value) {
        // This is the same null handling as the insert key, here filling the single WHERE
        // placeholder.
        if (value.getFeePoint() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeePoint());
        }
      }
    };
    this.__updateAdapterOfFeeConfig = new EntityDeletionOrUpdateAdapter<FeeConfig>(__db) {
      @Override
      public String createQuery() {
        // There are 27 placeholders: 26 for SET and one more for the WHERE key. OR ABORT makes a
        // constraint violation stop the statement with an exception, and the enclosing transaction
        // is then rolled back.
        return "UPDATE OR ABORT `fee_config` SET `feePoint` = ?,`rightEnterVipUI` = ?,`showUpdateVip` = ?,`freeCount` = ?,`paymentAmount` = ?,`paymentUseCount` = ?,`paymentUnlockCount` = ?,`rightShowAdsUnlock` = ?,`adsVideoUseCount` = ?,`adsVideoUnlockCount` = ?,`shareAppUseCount` = ?,`shareAppUnlockCount` = ?,`questionnaireUseCount` = ?,`questionnaireUnlockCount` = ?,`freeAvailableCount` = ?,`freeUnlockedCount` = ?,`usedCount` = ?,`adsAvailableCount` = ?,`adsVideoUnlockedCount` = ?,`shareAppAvailableCount` = ?,`shareAppUnlockedCount` = ?,`paymentAvailableCount` = ?,`paymentUnlockedCount` = ?,`questionnaireAvailableCount` = ?,`questionnaireUnlockedCount` = ?,`preConsume` = ? WHERE `feePoint` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeeConfig value) {
        // Indexes 1 to 26 are bound exactly as in the insert adapter, so the SET list must stay in
        // the same column order as the INSERT list.
        if (value.getFeePoint() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeePoint());
        }
        final int _tmp;
        _tmp = value.getRightEnterVipUI() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowUpdateVip() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getFreeCount());
        stmt.bindDouble(5, value.getPaymentAmount());
        stmt.bindLong(6, value.getPaymentUseCount());
        stmt.bindLong(7, value.getPaymentUnlockCount());
        final int _tmp_2;
        _tmp_2 = value.getRightShowAdsUnlock() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, value.getAdsVideoUseCount());
        stmt.bindLong(10, value.getAdsVideoUnlockCount());
        stmt.bindLong(11, value.getShareAppUseCount());
        stmt.bindLong(12, value.getShareAppUnlockCount());
        stmt.bindLong(13, value.getQuestionnaireUseCount());
        stmt.bindLong(14, value.getQuestionnaireUnlockCount());
        stmt.bindLong(15, value.getFreeAvailableCount());
        stmt.bindLong(16, value.getFreeUnlockedCount());
        stmt.bindLong(17, value.getUsedCount());
        stmt.bindLong(18, value.getAdsAvailableCount());
        stmt.bindLong(19, value.getAdsVideoUnlockedCount());
        stmt.bindLong(20, value.getShareAppAvailableCount());
        stmt.bindLong(21, value.getShareAppUnlockedCount());
        stmt.bindLong(22, value.getPaymentAvailableCount());
        stmt.bindLong(23, value.getPaymentUnlockedCount());
        stmt.bindLong(24, value.getQuestionnaireAvailableCount());
        stmt.bindLong(25, value.getQuestionnaireUnlockedCount());
        stmt.bindLong(26, value.getPreConsume());
        // Index 27 is the WHERE key, and it takes the same feePoint value as the SET at index 1.
        // An update therefore cannot change a row's key, and a null key matches no row, so nothing
        // changes.
        if (value.getFeePoint() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFeePoint());
        }
      }
    };
  }

  // Deletes the row whose feePoint matches. The row count returned by handle is dropped, and the
  // caller always gets Unit. The true argument tells CoroutinesRoom.execute that the work runs in
  // a transaction.
  @Override
  public Object delete(final FeeConfig feeConfig, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped. endTransaction in the finally
        // block then rolls back, and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __deletionAdapterOfFeeConfig.handle(feeConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object insertAll(final List<FeeConfig> list, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // FeeConfigDaoImpl.super calls the base class's body, not this override, so the call does
        // not recurse. Every write that body makes commits together or not at all.
        return FeeConfigDaoImpl.super.insertAll(list, __cont);
      }
    }, $completion);
  }

  @Override
  public Object insert2(final FeeConfig feeConfig, final Continuation<? super Unit> $completion) {
    // Inserts one FeeConfig under insert-or-replace, inside its own transaction, with the same
    // commit and rollback steps as delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeeConfig.insert(feeConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final FeeConfig feeConfig, final Continuation<? super Unit> $completion) {
    // Updates one row by key. If no row has that feePoint, the statement changes nothing and
    // raises no error.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFeeConfig.handle(feeConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<FeeConfig>> $completion) {
    // The query has no placeholders, so the statement is acquired with an argument count of 0.
    final String _sql = "select * from fee_config ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets the running query be cancelled when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read runs without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FeeConfig>>() {
      @Override
      public List<FeeConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the row loop. getColumnIndexOrThrow
          // throws if a column is missing, so a table lacking any of these 26 columns fails before
          // any row is read.
          final int _cursorIndexOfFeePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "feePoint");
          final int _cursorIndexOfRightEnterVipUI = CursorUtil.getColumnIndexOrThrow(_cursor, "rightEnterVipUI");
          final int _cursorIndexOfShowUpdateVip = CursorUtil.getColumnIndexOrThrow(_cursor, "showUpdateVip");
          final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeCount");
          final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
          final int _cursorIndexOfPaymentUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUseCount");
          final int _cursorIndexOfPaymentUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUnlockCount");
          final int _cursorIndexOfRightShowAdsUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "rightShowAdsUnlock");
          final int _cursorIndexOfAdsVideoUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUseCount");
          final int _cursorIndexOfAdsVideoUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUnlockCount");
          final int _cursorIndexOfShareAppUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUseCount");
          final int _cursorIndexOfShareAppUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUnlockCount");
          final int _cursorIndexOfQuestionnaireUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUseCount");
          final int _cursorIndexOfQuestionnaireUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUnlockCount");
          final int _cursorIndexOfFreeAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeAvailableCount");
          final int _cursorIndexOfFreeUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeUnlockedCount");
          final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCount");
          final int _cursorIndexOfAdsAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsAvailableCount");
          final int _cursorIndexOfAdsVideoUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUnlockedCount");
          final int _cursorIndexOfShareAppAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppAvailableCount");
          final int _cursorIndexOfShareAppUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUnlockedCount");
          final int _cursorIndexOfPaymentAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAvailableCount");
          final int _cursorIndexOfPaymentUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUnlockedCount");
          final int _cursorIndexOfQuestionnaireAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireAvailableCount");
          final int _cursorIndexOfQuestionnaireUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUnlockedCount");
          final int _cursorIndexOfPreConsume = CursorUtil.getColumnIndexOrThrow(_cursor, "preConsume");
          // The list is sized from the cursor's row count up front. An empty table gives an empty
          // list, never null.
          final List<FeeConfig> _result = new ArrayList<FeeConfig>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeeConfig _item;
            final String _tmpFeePoint;
            // feePoint is the only column checked for NULL. The numeric and boolean columns are
            // read directly with getInt or getFloat.
            if (_cursor.isNull(_cursorIndexOfFeePoint)) {
              _tmpFeePoint = null;
            } else {
              _tmpFeePoint = _cursor.getString(_cursorIndexOfFeePoint);
            }
            final boolean _tmpRightEnterVipUI;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRightEnterVipUI);
            // Any non-zero integer counts as true. For example, a stored 2 yields true, the same
            // as a stored 1.
            _tmpRightEnterVipUI = _tmp != 0;
            final boolean _tmpShowUpdateVip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowUpdateVip);
            _tmpShowUpdateVip = _tmp_1 != 0;
            final int _tmpFreeCount;
            _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
            final float _tmpPaymentAmount;
            // The amount is read at float precision even though it was bound as a double.
            _tmpPaymentAmount = _cursor.getFloat(_cursorIndexOfPaymentAmount);
            final int _tmpPaymentUseCount;
            _tmpPaymentUseCount = _cursor.getInt(_cursorIndexOfPaymentUseCount);
            final int _tmpPaymentUnlockCount;
            _tmpPaymentUnlockCount = _cursor.getInt(_cursorIndexOfPaymentUnlockCount);
            final boolean _tmpRightShowAdsUnlock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRightShowAdsUnlock);
            _tmpRightShowAdsUnlock = _tmp_2 != 0;
            final int _tmpAdsVideoUseCount;
            _tmpAdsVideoUseCount = _cursor.getInt(_cursorIndexOfAdsVideoUseCount);
            final int _tmpAdsVideoUnlockCount;
            _tmpAdsVideoUnlockCount = _cursor.getInt(_cursorIndexOfAdsVideoUnlockCount);
            final int _tmpShareAppUseCount;
            _tmpShareAppUseCount = _cursor.getInt(_cursorIndexOfShareAppUseCount);
            final int _tmpShareAppUnlockCount;
            _tmpShareAppUnlockCount = _cursor.getInt(_cursorIndexOfShareAppUnlockCount);
            final int _tmpQuestionnaireUseCount;
            _tmpQuestionnaireUseCount = _cursor.getInt(_cursorIndexOfQuestionnaireUseCount);
            final int _tmpQuestionnaireUnlockCount;
            _tmpQuestionnaireUnlockCount = _cursor.getInt(_cursorIndexOfQuestionnaireUnlockCount);
            final int _tmpFreeAvailableCount;
            _tmpFreeAvailableCount = _cursor.getInt(_cursorIndexOfFreeAvailableCount);
            final int _tmpFreeUnlockedCount;
            _tmpFreeUnlockedCount = _cursor.getInt(_cursorIndexOfFreeUnlockedCount);
            final int _tmpUsedCount;
            _tmpUsedCount = _cursor.getInt(_cursorIndexOfUsedCount);
            final int _tmpAdsAvailableCount;
            _tmpAdsAvailableCount = _cursor.getInt(_cursorIndexOfAdsAvailableCount);
            final int _tmpAdsVideoUnlockedCount;
            _tmpAdsVideoUnlockedCount = _cursor.getInt(_cursorIndexOfAdsVideoUnlockedCount);
            final int _tmpShareAppAvailableCount;
            _tmpShareAppAvailableCount = _cursor.getInt(_cursorIndexOfShareAppAvailableCount);
            final int _tmpShareAppUnlockedCount;
            _tmpShareAppUnlockedCount = _cursor.getInt(_cursorIndexOfShareAppUnlockedCount);
            final int _tmpPaymentAvailableCount;
            _tmpPaymentAvailableCount = _cursor.getInt(_cursorIndexOfPaymentAvailableCount);
            final int _tmpPaymentUnlockedCount;
            _tmpPaymentUnlockedCount = _cursor.getInt(_cursorIndexOfPaymentUnlockedCount);
            final int _tmpQuestionnaireAvailableCount;
            _tmpQuestionnaireAvailableCount = _cursor.getInt(_cursorIndexOfQuestionnaireAvailableCount);
            final int _tmpQuestionnaireUnlockedCount;
            _tmpQuestionnaireUnlockedCount = _cursor.getInt(_cursorIndexOfQuestionnaireUnlockedCount);
            final int _tmpPreConsume;
            _tmpPreConsume = _cursor.getInt(_cursorIndexOfPreConsume);
            // The constructor arguments follow the same 26-column order as the INSERT list, so a
            // reordered constructor would silently swap values between fields of the same type.
            _item = new FeeConfig(_tmpFeePoint,_tmpRightEnterVipUI,_tmpShowUpdateVip,_tmpFreeCount,_tmpPaymentAmount,_tmpPaymentUseCount,_tmpPaymentUnlockCount,_tmpRightShowAdsUnlock,_tmpAdsVideoUseCount,_tmpAdsVideoUnlockCount,_tmpShareAppUseCount,_tmpShareAppUnlockCount,_tmpQuestionnaireUseCount,_tmpQuestionnaireUnlockCount,_tmpFreeAvailableCount,_tmpFreeUnlockedCount,_tmpUsedCount,_tmpAdsAvailableCount,_tmpAdsVideoUnlockedCount,_tmpShareAppAvailableCount,_tmpShareAppUnlockedCount,_tmpPaymentAvailableCount,_tmpPaymentUnlockedCount,_tmpQuestionnaireAvailableCount,_tmpQuestionnaireUnlockedCount,_tmpPreConsume);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block runs on both success and exception. It closes the cursor and then
          // returns the statement to its pool, so _statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByFeePoint(final String feePoint,
      final Continuation<? super FeeConfig> $completion) {
    // Returns the row whose feePoint equals the argument, or null when there is none.
    final String _sql = "select * from fee_config where feePoint = ?";
    // The statement is acquired with one argument slot for the single ? in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. Because feePoint = NULL is never true, passing null always
    // returns null.
    if (feePoint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feePoint);
    }
    // As in getAll, the signal lets coroutine cancellation stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FeeConfig>() {
      @Override
      public FeeConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The mapping below repeats getAll's column lookup and type conversion for a single row.
          final int _cursorIndexOfFeePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "feePoint");
          final int _cursorIndexOfRightEnterVipUI = CursorUtil.getColumnIndexOrThrow(_cursor, "rightEnterVipUI");
          final int _cursorIndexOfShowUpdateVip = CursorUtil.getColumnIndexOrThrow(_cursor, "showUpdateVip");
          final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeCount");
          final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
          final int _cursorIndexOfPaymentUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUseCount");
          final int _cursorIndexOfPaymentUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUnlockCount");
          final int _cursorIndexOfRightShowAdsUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "rightShowAdsUnlock");
          final int _cursorIndexOfAdsVideoUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUseCount");
          final int _cursorIndexOfAdsVideoUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUnlockCount");
          final int _cursorIndexOfShareAppUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUseCount");
          final int _cursorIndexOfShareAppUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUnlockCount");
          final int _cursorIndexOfQuestionnaireUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUseCount");
          final int _cursorIndexOfQuestionnaireUnlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUnlockCount");
          final int _cursorIndexOfFreeAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeAvailableCount");
          final int _cursorIndexOfFreeUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "freeUnlockedCount");
          final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCount");
          final int _cursorIndexOfAdsAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsAvailableCount");
          final int _cursorIndexOfAdsVideoUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adsVideoUnlockedCount");
          final int _cursorIndexOfShareAppAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppAvailableCount");
          final int _cursorIndexOfShareAppUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAppUnlockedCount");
          final int _cursorIndexOfPaymentAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAvailableCount");
          final int _cursorIndexOfPaymentUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentUnlockedCount");
          final int _cursorIndexOfQuestionnaireAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireAvailableCount");
          final int _cursorIndexOfQuestionnaireUnlockedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireUnlockedCount");
          final int _cursorIndexOfPreConsume = CursorUtil.getColumnIndexOrThrow(_cursor, "preConsume");
          final FeeConfig _result;
          // Only the first row is mapped. Any further rows in the cursor are not read.
          if (_cursor.moveToFirst()) {
            final String _tmpFeePoint;
            if (_cursor.isNull(_cursorIndexOfFeePoint)) {
              _tmpFeePoint = null;
            } else {
              _tmpFeePoint = _cursor.getString(_cursorIndexOfFeePoint);
            }
            final boolean _tmpRightEnterVipUI;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRightEnterVipUI);
            // Non-zero means true, as in getAll.
            _tmpRightEnterVipUI = _tmp != 0;
            final boolean _tmpShowUpdateVip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowUpdateVip);
            _tmpShowUpdateVip = _tmp_1 != 0;
            final int _tmpFreeCount;
            _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
            final float _tmpPaymentAmount;
            _tmpPaymentAmount = _cursor.getFloat(_cursorIndexOfPaymentAmount);
            final int _tmpPaymentUseCount;
            _tmpPaymentUseCount = _cursor.getInt(_cursorIndexOfPaymentUseCount);
            final int _tmpPaymentUnlockCount;
            _tmpPaymentUnlockCount = _cursor.getInt(_cursorIndexOfPaymentUnlockCount);
            final boolean _tmpRightShowAdsUnlock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfRightShowAdsUnlock);
            _tmpRightShowAdsUnlock = _tmp_2 != 0;
            final int _tmpAdsVideoUseCount;
            _tmpAdsVideoUseCount = _cursor.getInt(_cursorIndexOfAdsVideoUseCount);
            final int _tmpAdsVideoUnlockCount;
            _tmpAdsVideoUnlockCount = _cursor.getInt(_cursorIndexOfAdsVideoUnlockCount);
            final int _tmpShareAppUseCount;
            _tmpShareAppUseCount = _cursor.getInt(_cursorIndexOfShareAppUseCount);
            final int _tmpShareAppUnlockCount;
            _tmpShareAppUnlockCount = _cursor.getInt(_cursorIndexOfShareAppUnlockCount);
            final int _tmpQuestionnaireUseCount;
            _tmpQuestionnaireUseCount = _cursor.getInt(_cursorIndexOfQuestionnaireUseCount);
            final int _tmpQuestionnaireUnlockCount;
            _tmpQuestionnaireUnlockCount = _cursor.getInt(_cursorIndexOfQuestionnaireUnlockCount);
            final int _tmpFreeAvailableCount;
            _tmpFreeAvailableCount = _cursor.getInt(_cursorIndexOfFreeAvailableCount);
            final int _tmpFreeUnlockedCount;
            _tmpFreeUnlockedCount = _cursor.getInt(_cursorIndexOfFreeUnlockedCount);
            final int _tmpUsedCount;
            _tmpUsedCount = _cursor.getInt(_cursorIndexOfUsedCount);
            final int _tmpAdsAvailableCount;
            _tmpAdsAvailableCount = _cursor.getInt(_cursorIndexOfAdsAvailableCount);
            final int _tmpAdsVideoUnlockedCount;
            _tmpAdsVideoUnlockedCount = _cursor.getInt(_cursorIndexOfAdsVideoUnlockedCount);
            final int _tmpShareAppAvailableCount;
            _tmpShareAppAvailableCount = _cursor.getInt(_cursorIndexOfShareAppAvailableCount);
            final int _tmpShareAppUnlockedCount;
            _tmpShareAppUnlockedCount = _cursor.getInt(_cursorIndexOfShareAppUnlockedCount);
            final int _tmpPaymentAvailableCount;
            _tmpPaymentAvailableCount = _cursor.getInt(_cursorIndexOfPaymentAvailableCount);
            final int _tmpPaymentUnlockedCount;
            _tmpPaymentUnlockedCount = _cursor.getInt(_cursorIndexOfPaymentUnlockedCount);
            final int _tmpQuestionnaireAvailableCount;
            _tmpQuestionnaireAvailableCount = _cursor.getInt(_cursorIndexOfQuestionnaireAvailableCount);
            final int _tmpQuestionnaireUnlockedCount;
            _tmpQuestionnaireUnlockedCount = _cursor.getInt(_cursorIndexOfQuestionnaireUnlockedCount);
            final int _tmpPreConsume;
            _tmpPreConsume = _cursor.getInt(_cursorIndexOfPreConsume);
            // The argument order must match the FeeConfig constructor and the INSERT column order.
            _result = new FeeConfig(_tmpFeePoint,_tmpRightEnterVipUI,_tmpShowUpdateVip,_tmpFreeCount,_tmpPaymentAmount,_tmpPaymentUseCount,_tmpPaymentUnlockCount,_tmpRightShowAdsUnlock,_tmpAdsVideoUseCount,_tmpAdsVideoUnlockCount,_tmpShareAppUseCount,_tmpShareAppUnlockCount,_tmpQuestionnaireUseCount,_tmpQuestionnaireUnlockCount,_tmpFreeAvailableCount,_tmpFreeUnlockedCount,_tmpUsedCount,_tmpAdsAvailableCount,_tmpAdsVideoUnlockedCount,_tmpShareAppAvailableCount,_tmpShareAppUnlockedCount,_tmpPaymentAvailableCount,_tmpPaymentUnlockedCount,_tmpQuestionnaireAvailableCount,_tmpQuestionnaireUnlockedCount,_tmpPreConsume);
          } else {
            // With no matching row, the caller receives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup here mirrors getAll: close the cursor, then release the statement, on every
          // path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object resetAll(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The base class's resetAll runs on the continuation supplied by withTransaction. Its
        // writes are committed only if it completes without throwing.
        return FeeConfigDaoImpl.super.resetAll(__cont);
      }
    }, $completion);
  }

  @Override
  public Object countShareAppUnlocked(final Continuation<? super Integer> $completion) {
    // Counts rows with a positive shareAppUnlockedCount. For example, three rows holding 0, 2 and
    // 5 give a count of 2.
    final String _sql = "select count() from fee_config where shareAppUnlockedCount>0";
    // The query has no placeholders, so the statement is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate count() with no GROUP BY always returns exactly one row. An empty table
          // gives a count of 0, so the normal result here is a non-null integer.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The count is read from column 0, the only column this query selects.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released whether the read succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps directly to a String, int, boolean or float,
  // so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
