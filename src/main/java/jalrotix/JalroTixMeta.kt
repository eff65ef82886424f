/*
 * Reason for a JalroTix event, with optional chunk position and error text.
 */
package jalrotix

import team.vk.cloud.jalrotix.entity.JalroTixReason

data class JalroTixMeta(
    val chunkCount: Int? = null,
    val chunkNumber: Int? = null,
    val reason: JalroTixReason,
    val errorDescription: String? = null,
)
