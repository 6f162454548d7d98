/*
 * Room table row that records one update time for each JSON name, keyed by that name.
 */
package app.jsoncache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "jsonUpdateTime")
data class JsonUpdateTime(@PrimaryKey var jsonName: String, @ColumnInfo var updateTime: Long)
