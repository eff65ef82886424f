/*
 * Serializable response pairing an Int status with a Helper body, which defaults to
 * Helper.create().
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.HelperUpdateResponse")
data class HelperUpdateResponse(val status: Int, val body: Helper = Helper.create())
