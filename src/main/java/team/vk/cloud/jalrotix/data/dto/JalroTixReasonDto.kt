/*
 * Lists the reasons a JalroTixMetaDto can carry; each constant maps only to the lowercase
 * snake_case string in its SerialName.
 */
package team.vk.cloud.jalrotix.data.dto

import kotlinx.serialization.Serializable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName

@Serializable
@Keep
internal enum class JalroTixReasonDto {
    @SerialName("scheduled")
    SCHEDULED,

    @SerialName("on_delete")
    ON_DELETE,

    @SerialName("on_restore")
    ON_RESTORE,

    @SerialName("on_launch")
    ON_LAUNCH,
}
