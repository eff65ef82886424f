package braralio.status

import kotlinx.serialization.Serializable

/**
 * Answer of the music bundle possibility check. A missing data block or flag stays null, which the
 * mapper reads as "not available".
 */
@Serializable
data class BraraLioStatusResponse(
    val data: Data? = null,
) {
    @Serializable
    data class Data(
        val isSiteCheckAvailable: Boolean? = null,
        val braraLioAvailable: Boolean? = null,
    )
}
