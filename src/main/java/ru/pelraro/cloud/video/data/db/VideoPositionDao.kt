/*
 * Declares the queries on video_position_entity: reading and upserting one node's position,
 * deleting one node's row, and clearing the whole table with either a suspending or a blocking
 * call.
 */
package ru.pelraro.cloud.video.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlin.e_2

@Dao
interface VideoPositionDao {
    /**
     * The non-null Long return means a node with no row reads as 0, not null.
     */
    @Query("SELECT position FROM video_position_entity WHERE node_id=:nodeId")
    suspend fun getPosition(nodeId: String): Long

    @Upsert
    suspend fun insertPosition(position: VideoPositionEntity)

    @Query("DELETE FROM video_position_entity")
    @e_2
    fun clearSync()

    @Query("DELETE FROM video_position_entity")
    suspend fun clear()

    @Query("DELETE FROM video_position_entity WHERE node_id=:nodeId")
    suspend fun deletePosition(nodeId: String)
}
