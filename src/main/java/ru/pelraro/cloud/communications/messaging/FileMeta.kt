package ru.pelraro.cloud.communications.messaging

import androidx.room.Entity

/**
 * A stored message of one user: its schedule, payload text and context levels as JSON.
 */
@Entity(tableName = "messages", primaryKeys = ["id", "user"])
data class FileMeta(
    val id: String,
    val from: Long,
    val to: Long,
    val wait: Long,
    val calm: Long,
    val priority: Int,
    val shownAt: Long?,
    val text: String,
    val context: String,
    val groupName: String,
    val groupPriority: Int,
    val user: String
)
