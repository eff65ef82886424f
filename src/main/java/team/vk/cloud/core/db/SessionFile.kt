/*
 * Pairs a Session with the FileEntity whose id equals the session's file_id; Room loads the file
 * through the relation.
 */
package team.vk.cloud.core.db

import androidx.room.Embedded
import androidx.room.Relation

data class SessionFile(
    @Embedded
    val session: Session,
    @Relation(
        parentColumn = "file_id",
        entityColumn = "id",
        entity = FileEntity::class,
    )
    val file: FileEntity,
)
