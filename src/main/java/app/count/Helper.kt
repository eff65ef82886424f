/*
 * Serializable record of an index, a flag, a time and a Count, with defaults for missing fields.
 */
package app.count

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mail.helper.api.model.Helper")
data class Helper(
    val index: Int = -1,
    val state: Boolean = false,
    val time: Long = 0,
    val count: Count = Count()

) {
    companion object {
        /**
         * create() gives index 0, unlike the constructor default of -1.
         */
        fun create(index: Int = 0): Helper {
            return Helper(index)
        }
    }
}
