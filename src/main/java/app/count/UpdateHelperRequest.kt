/*
 * Serializable request that carries an index together with an optional update and an optional set,
 * each null when left out.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.UpdateHelperRequest")
data class UpdateHelperRequest(
    val index: Int,
    val update: HelperUpdate? = null,
    val set: HelperSet? = null,
)
