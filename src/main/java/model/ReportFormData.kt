/*
 * Holds a report type plus optional user, group, owner, app, item and ad fields.
 */
package model

import com.vk.dto.common.id.UserId

data class ReportFormData(
    val reportType: String,
    val userId: UserId?,
    val groupId: UserId?,
    val adData: String?,
    val appId: Long?,
    val ownerId: UserId?,
    val itemId: String?
)
