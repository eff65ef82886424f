/*
 * Defines the "users" table: a Long id primary key, a name and a token that can be changed.
 */
package team.vk.cloud.core.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Lookups by name can use the leading column of this (name, token) index.
 */
@Entity(
    tableName = "users",
    indices = [Index("name", "token")],
)
data class User(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    val name: String,
    var token: String,
)
