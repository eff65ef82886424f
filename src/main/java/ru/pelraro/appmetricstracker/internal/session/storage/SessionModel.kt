/*
 * Row of Sessions holding one startup type; an id of 0 gets an assigned id on insert.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Sessions")
data class SessionModel(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val startupType: String
)
