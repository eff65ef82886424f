/*
 * Room row for `payload_entity`: one optional payload per `signId`, tagged with its owning user.
 */
package vk.team.cloud.download.repository.queue.db.table.payload

import androidx.room.Entity
import androidx.room.PrimaryKey
import vk.team.cloud.download.api.DownloadObjectParams

@Entity(tableName = "payload_entity")
data class PayloadEntity(
    @PrimaryKey() val signId: Long,
    val userId: String,
    val payload: DownloadObjectParams.Payload?,
)
