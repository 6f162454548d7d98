/*
 * Builds and holds one shared Room database for JsonUpdateTime and FeeConfig rows. getDatabase
 * creates the instance once, registering DatabaseCallback and a migration from version 1 to 2 that
 * creates the fee_config table. On first creation, and after that migration, fee config JSON from
 * AppConfigManager is parsed and inserted in a coroutine on the caller's scope. On every open, the
 * current time is compared with the stored reset time; once it is reached, all fee configs are
 * reset and a new reset time is stored.
 */
package com.ralsato.material.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.jsoncache.JsonUpdateTime
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.material.room.dao.JsonUpdateTimeDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Raising version needs a matching Migration in getDatabase, and only the 1-to-2 step is provided.
 */
@Database(
    entities = [JsonUpdateTime::class, FeeConfig::class], // 列出该数据库中的所有实体类
    version = 2, // 数据库的版本，每次更改数据库结构时都需要增加这个版本号
    exportSchema = false // 关闭模式导出，适用于不希望生成模式JSON文件的情况
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun materialDao(): JsonUpdateTimeDao

    abstract fun feeConfigDao(): FeeConfigDao

    /**
     * DAO writes issued from these callbacks run on the given scope, so they finish asynchronously
     * after the callback returns.
     */
    class DatabaseCallback(private val scope: CoroutineScope) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // 当数据库首次创建时的回调
            ResetTimeStore.updateResetTime()
            // Seeding happens only if INSTANCE is already assigned when the callback fires;
            // otherwise nothing is inserted.
            INSTANCE?.let { appDatabase ->
                scope.launch {
                    val feeConfigJson = AppConfigManager.getFeeConfig()
                    feeConfigJson?.let {
                        val gson = Gson()
                        // TypeToken keeps the List<FeeConfig> element type, which plain class
                        // literals lose to erasure.
                        val listType = object : TypeToken<List<FeeConfig>>() {}.type
                        val configs: List<FeeConfig> = gson.fromJson(it,listType)
                        appDatabase.feeConfigDao().insertAll(configs)
                    }
                }
            }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            // 当数据库被打开时的回调
            val currentTimeMillis = System.currentTimeMillis()
            // If the stored reset time is 1000 and now is 1500, rows are reset and a new time is
            // stored; at 900 nothing happens.
            if (currentTimeMillis >= ResetTimeStore.getResetTime()) {
                INSTANCE?.let { appDatabase ->
                    scope.launch {
                        appDatabase.feeConfigDao().resetAll()
                    }
                }
                // The new reset time is stored right after resetAll is launched, without waiting
                // for it to finish.
                ResetTimeStore.updateResetTime()
            }
        }
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in
         * getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The outer null check skips the lock once the instance exists, and the inner check stops
         * two threads that both saw null from building twice. Later calls ignore their context and
         * scope.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "knockoutDatabase.db" // 数据库文件名
                )
                    .addCallback(DatabaseCallback(scope))
                    .addMigrations(object : Migration(1, 2) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // Column names, types and NOT NULL flags must match the FeeConfig
                            // entity, because Room checks the migrated table against it and fails
                            // on a mismatch.
                            val sql =
                                "create table  fee_config(\n" + "feePoint TEXT   PRIMARY KEY   NOT NULL,\n" +
                                        "rightEnterVipUI  INTEGER    NOT NULL,\n" +
                                        "showUpdateVip  INTEGER   NOT NULL,\n" +
                                        "freeCount  INTEGER   NOT NULL,\n" +
                                        "paymentAmount  REAL   NOT NULL,\n" +
                                        "paymentUseCount  INTEGER   NOT NULL,\n" +
                                        "paymentUnlockCount  INTEGER   NOT NULL,\n" +
                                        "rightShowAdsUnlock  INTEGER   NOT NULL,\n" +
                                        "adsVideoUseCount  INTEGER   NOT NULL,\n" +
                                        "adsVideoUnlockCount  INTEGER   NOT NULL,\n" +
                                        "shareAppUseCount  INTEGER   NOT NULL,\n" +
                                        "shareAppUnlockCount INTEGER   NOT NULL,\n" +
                                        "questionnaireUseCount  INTEGER   NOT NULL,\n" +
                                        "questionnaireUnlockCount  INTEGER   NOT NULL,\n" +
                                        "freeAvailableCount  INTEGER   NOT NULL,\n" +
                                        "freeUnlockedCount  INTEGER   NOT NULL,\n" +
                                        "usedCount  INTEGER   NOT NULL,\n" +
                                        "adsAvailableCount  INTEGER   NOT NULL,\n" +
                                        "adsVideoUnlockedCount  INTEGER   NOT NULL,\n" +
                                        "shareAppAvailableCount  INTEGER   NOT NULL,\n" +
                                        "shareAppUnlockedCount  INTEGER   NOT NULL,\n" +
                                        "paymentAvailableCount  INTEGER   NOT NULL,\n" +
                                        "paymentUnlockedCount  INTEGER   NOT NULL,\n" +
                                        "questionnaireAvailableCount  INTEGER   NOT NULL,\n" +
                                        "questionnaireUnlockedCount  INTEGER   NOT NULL,\n" +
                                        "preConsume  INTEGER NOT NULL\n" + ")"
                            database.execSQL(sql)
                            // Same seeding as onCreate, so upgraded databases receive fee configs
                            // just as new ones do.
                            INSTANCE?.let { appDatabase ->
                                scope.launch {
                                    val feeConfigJson = AppConfigManager.getFeeConfig()
                                    feeConfigJson?.let {
                                        val gson = Gson()
                                        val listType = object : TypeToken<List<FeeConfig>>() {}.type
                                        val configs: List<FeeConfig> = gson.fromJson(it,listType)
                                        appDatabase.feeConfigDao().insertAll(configs)
                                    }
                                }
                            }
                        }
                    })
                    .build().also {
                        // Assigned inside the lock, so callbacks and later callers all see this
                        // one instance.
                        INSTANCE = it
                    }
            }
    }
}
