/*
 * Keeps one application-wide Context and lazily builds the AppDatabase and a FeeConfigRepository
 * over its fee config DAO. init must run before any getter, since the lazy blocks read appContext
 * and an unset lateinit throws UninitializedPropertyAccessException.
 */
package com.ralsato.material.room

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * 数据库门面类，必须先初始化
 *
 */
@SuppressLint("StaticFieldLeak")
object DatabaseManager {
    lateinit var appContext: Context
    private val databaseLazy by lazy { AppDatabase.getDatabase(appContext, DatabaseScope()) }
    @JvmStatic
    fun getDatabase(): AppDatabase {
        return databaseLazy
    }

    private val repositoryLazy by lazy { FeeConfigRepository(getDatabase().feeConfigDao()) }
    @JvmStatic
    fun getRepository(): FeeConfigRepository {
        return repositoryLazy
    }

    @JvmStatic
    fun feeConfigDao(): FeeConfigDao = getDatabase().feeConfigDao()

    @JvmStatic
    fun init(context: Context) {
        appContext = context
        // Reading the repository triggers both lazy blocks, so the database is built here rather
        // than on first use.
        getRepository()
    }

    @JvmStatic
    fun reset() {

    }

    @JvmStatic
    fun prepare() {
    }

    class DatabaseScope : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.IO
    }
}
