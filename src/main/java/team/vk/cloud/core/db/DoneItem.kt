/*
 * Value mirroring a done_items row's fields; deleteTime defaults to null.
 */
package team.vk.cloud.core.db

import java.util.Date

data class DoneItem(
    val mediaId: Long,
    val loaded: Boolean,
    val userId: Long,
    val uri: String,
    val deleteTime: Date? = null,
)
