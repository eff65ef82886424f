/*
 * Holds only the user_id, size and processed columns of a query result.
 */
package team.vk.cloud.core.db

import androidx.room.ColumnInfo

data class PreparedItemForCalculations(
    @ColumnInfo(name = "user_id")
    val userId: Long,
    val size: Long,
    val processed: Boolean,
)
