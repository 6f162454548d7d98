/*
 * Room DAO for the fee_config table; insertAll and insertWithReset set a row's free available
 * count to its free count before writing, and the bulk insert and the bulk reset each run in one
 * transaction.
 */
package com.ralsato.material.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class FeeConfigDao {
    @Transaction
    open suspend fun insertAll(list: List<FeeConfig>){
        // The exception is caught inside the transaction, so rows written before a failing one are
        // kept rather than rolled back.
        try {
            for (config in list) {
                insertWithReset(config)
            }
        }catch (e: Exception){
            // 出错时忽略
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert2(feeConfig: FeeConfig)
 
    @Query("select * from fee_config ")
    abstract suspend fun getAll(): List<FeeConfig>
    
    @Query("select * from fee_config where feePoint = :feePoint")
    abstract suspend fun findByFeePoint(feePoint: String): FeeConfig

    /**
     * Counts rows whose shareAppUnlockedCount is above zero.
     */
    @Query("select count() from fee_config where shareAppUnlockedCount>0")
    abstract suspend fun countShareAppUnlocked(): Int


    @Transaction
    open suspend fun resetAll(){
        try {
            for (config in getAll()) {
                config.reset()
                updateWithReset(config)
            }
        }catch (e: Exception){
            // 出错时忽略
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWithReset(feeConfig: FeeConfig){
        feeConfig.freeAvailableCount = feeConfig.freeCount
        insert2(feeConfig)
    }
    @Update
    abstract suspend fun update(feeConfig: FeeConfig)
 
    @Update
    suspend fun updateWithReset(feeConfig: FeeConfig){
        update(feeConfig)
    }

    
    @Delete
    abstract suspend fun delete(feeConfig: FeeConfig)
}
