/*
 * Serializable popup settings with fixed serial names, so keys that are absent decode as disabled,
 * with delays of 2000 and 3000.
 */
package gallery.upload.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.gallery.v2.data.UnlimitedUploadPopupSettings")
data class UnlimitedUploadPopupSettings(
    @SerialName("enabled") val isEnabled: Boolean = false,
    @SerialName("delay_before_start") val delayBeforeStart: Long = 2000L,
    @SerialName("delay_after_finish") val delayAfterFinish: Long = 3000L,
)
