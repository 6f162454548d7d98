/*
 * Room database implementation for two tables, jsonUpdateTime and fee_config, at schema version 2.
 * createOpenHelper wraps a delegate that creates, drops and validates both tables, then hands a
 * configured callback to the configuration's SQLite helper factory; the delegate's onOpen also
 * wires the invalidation tracker, which watches the same two table names. DAO implementations are
 * built lazily with double-checked locking on volatile fields, each guarded by this instance's
 * monitor. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.ralsato.material.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralsato.material.room.dao.JsonUpdateTimeDao;
import com.ralsato.material.room.dao.JsonUpdateTimeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first read in feeConfigDao() sees a fully constructed instance
   * published by another thread.
   */
  private volatile FeeConfigDao feeConfigDao;
  
  private volatile JsonUpdateTimeDao updateTimeDao;

  @Override
  public void clearAllTables() {
    // Room refuses this call on the main thread, since the deletes and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, if one
      // statement throws, neither change is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `jsonUpdateTime`");
      _db.execSQL("DELETE FROM `fee_config`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction first is required because the checkpoint and VACUUM that follow
      // cannot run usefully inside it.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions back into the main database file before it is
      // vacuumed; the returned cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller had an outer
      // transaction still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; the tracker
    // only observes the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jsonUpdateTime","fee_config");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version that Room compares with the stored
    // database version to decide whether migrations are needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jsonUpdateTime` (`jsonName` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`jsonName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fee_config` (`feePoint` TEXT NOT NULL, `rightEnterVipUI` INTEGER NOT NULL, `showUpdateVip` INTEGER NOT NULL, `freeCount` INTEGER NOT NULL, `paymentAmount` REAL NOT NULL, `paymentUseCount` INTEGER NOT NULL, `paymentUnlockCount` INTEGER NOT NULL, `rightShowAdsUnlock` INTEGER NOT NULL, `adsVideoUseCount` INTEGER NOT NULL, `adsVideoUnlockCount` INTEGER NOT NULL, `shareAppUseCount` INTEGER NOT NULL, `shareAppUnlockCount` INTEGER NOT NULL, `questionnaireUseCount` INTEGER NOT NULL, `questionnaireUnlockCount` INTEGER NOT NULL, `freeAvailableCount` INTEGER NOT NULL, `freeUnlockedCount` INTEGER NOT NULL, `usedCount` INTEGER NOT NULL, `adsAvailableCount` INTEGER NOT NULL, `adsVideoUnlockedCount` INTEGER NOT NULL, `shareAppAvailableCount` INTEGER NOT NULL, `shareAppUnlockedCount` INTEGER NOT NULL, `paymentAvailableCount` INTEGER NOT NULL, `paymentUnlockedCount` INTEGER NOT NULL, `questionnaireAvailableCount` INTEGER NOT NULL, `questionnaireUnlockedCount` INTEGER NOT NULL, `preConsume` INTEGER NOT NULL, PRIMARY KEY(`feePoint`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room stores the schema identity hash in row 42 of its master table and compares it on
        // open with the first hash passed to RoomOpenHelper below, so the two strings must stay
        // identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd21d51fb1fba047d49bdae2d6aa66b04')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `jsonUpdateTime`");
        _db.execSQL("DROP TABLE IF EXISTS `fee_config`");
        // After a destructive migration drops both tables, every registered callback is notified
        // in registration order; a null list simply means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker initialized before user
        // callbacks run, so a callback's onOpen can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS synchronization triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the actual file; each Column entry gives name, SQL type, not-null flag, primary key
        // position (1 for the key column, 0 otherwise) and no default. The first mismatching table
        // returns a failed result carrying both descriptions, and success is returned only when
        // both tables match.
        final HashMap<String, TableInfo.Column> _columnsJsonUpdateTime = new HashMap<String, TableInfo.Column>(2);
        _columnsJsonUpdateTime.put("jsonName", new TableInfo.Column("jsonName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonUpdateTime.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsonUpdateTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsonUpdateTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsonUpdateTime = new TableInfo("jsonUpdateTime", _columnsJsonUpdateTime, _foreignKeysJsonUpdateTime, _indicesJsonUpdateTime);
        final TableInfo _existingJsonUpdateTime = TableInfo.read(_db, "jsonUpdateTime");
        if (! _infoJsonUpdateTime.equals(_existingJsonUpdateTime)) {
          return new RoomOpenHelper.ValidationResult(false, "jsonUpdateTime(com.ralsato.material.room.table.JsonUpdateTime).\n"
                  + " Expected:\n" + _infoJsonUpdateTime + "\n"
                  + " Found:\n" + _existingJsonUpdateTime);
        }
        // The 26 expected columns must match the fee_config CREATE statement exactly in name, type
        // and NOT NULL; paymentAmount is the only REAL column and feePoint the only TEXT key.
        final HashMap<String, TableInfo.Column> _columnsFeeConfig = new HashMap<String, TableInfo.Column>(26);
        _columnsFeeConfig.put("feePoint", new TableInfo.Column("feePoint", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("rightEnterVipUI", new TableInfo.Column("rightEnterVipUI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("showUpdateVip", new TableInfo.Column("showUpdateVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("freeCount", new TableInfo.Column("freeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("paymentAmount", new TableInfo.Column("paymentAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("paymentUseCount", new TableInfo.Column("paymentUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("paymentUnlockCount", new TableInfo.Column("paymentUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("rightShowAdsUnlock", new TableInfo.Column("rightShowAdsUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("adsVideoUseCount", new TableInfo.Column("adsVideoUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("adsVideoUnlockCount", new TableInfo.Column("adsVideoUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("shareAppUseCount", new TableInfo.Column("shareAppUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("shareAppUnlockCount", new TableInfo.Column("shareAppUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("questionnaireUseCount", new TableInfo.Column("questionnaireUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("questionnaireUnlockCount", new TableInfo.Column("questionnaireUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("freeAvailableCount", new TableInfo.Column("freeAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("freeUnlockedCount", new TableInfo.Column("freeUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("usedCount", new TableInfo.Column("usedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("adsAvailableCount", new TableInfo.Column("adsAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("adsVideoUnlockedCount", new TableInfo.Column("adsVideoUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("shareAppAvailableCount", new TableInfo.Column("shareAppAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("shareAppUnlockedCount", new TableInfo.Column("shareAppUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("paymentAvailableCount", new TableInfo.Column("paymentAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("paymentUnlockedCount", new TableInfo.Column("paymentUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("questionnaireAvailableCount", new TableInfo.Column("questionnaireAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("questionnaireUnlockedCount", new TableInfo.Column("questionnaireUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeeConfig.put("preConsume", new TableInfo.Column("preConsume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeeConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeeConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeeConfig = new TableInfo("fee_config", _columnsFeeConfig, _foreignKeysFeeConfig, _indicesFeeConfig);
        final TableInfo _existingFeeConfig = TableInfo.read(_db, "fee_config");
        if (! _infoFeeConfig.equals(_existingFeeConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "fee_config(com.ralsato.material.room.FeeConfig).\n"
                  + " Expected:\n" + _infoFeeConfig + "\n"
                  + " Found:\n" + _existingFeeConfig);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d21d51fb1fba047d49bdae2d6aa66b04", "080977b792d9c6afa9015a1a3de1e11d");
    // The helper is created with the configured database name and the Room callback above; the
    // file is not opened here, only when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public FeeConfigDao feeConfigDao() {
    // Fast path returns the cached DAO without locking; the synchronized block re-checks so
    // concurrent first calls still create exactly one FeeConfigDaoImpl.
    if (feeConfigDao != null) {
      return feeConfigDao;
    } else {
      synchronized(this) {
        if(feeConfigDao == null) {
          feeConfigDao = new FeeConfigDaoImpl(this);
        }
        return feeConfigDao;
      }
    }
  }

  @Override
  public JsonUpdateTimeDao materialDao() {
    if (updateTimeDao != null) {
      return updateTimeDao;
    } else {
      synchronized(this) {
        if(updateTimeDao == null) {
          updateTimeDao = new JsonUpdateTimeDaoImpl(this);
        }
        return updateTimeDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so schema changes between versions must come from
    // migrations supplied in the database configuration or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no auto-migration specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation reports needing,
    // which Room checks against the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JsonUpdateTimeDao.class, JsonUpdateTimeDaoImpl.getNoClasses());
    _typeConvertersMap.put(FeeConfigDao.class, FeeConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
