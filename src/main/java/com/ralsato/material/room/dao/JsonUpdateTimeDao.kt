/*
 * Room data-access interface for per-name update-time rows: look up one row by jsonName (null if
 * absent), update, delete, and insert with replace on conflict. getDefault runs no query and
 * builds an unsaved entity named "default" with the companion constant.
 */
package com.ralsato.material.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.jsoncache.JsonUpdateTime

@Dao
interface JsonUpdateTimeDao {

    @Query("SELECT * FROM jsonUpdateTime WHERE jsonName = :jsonName")
    suspend fun getByJsonName(jsonName: String):JsonUpdateTime?

    fun getDefault():JsonUpdateTime?{
       return JsonUpdateTime("default", DEFAULT_UPDATE_TIME)
    }

    @Update
    suspend fun update(entity: JsonUpdateTime)

    @Delete
    suspend fun delete(entity: JsonUpdateTime)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entries: JsonUpdateTime)

    companion object{
       const val DEFAULT_UPDATE_TIME = 1628845883137L
    }
}
