package deeplink

import ru.pelraro.cloud.models.deeplink.DeepLinkObject

/**
 * A request to copy deep-link [objects] into the cloud folder [targetPath]; [type] is the index of
 * the first object to copy (0, or the count already copied when a failed copy is retried).
 */
class DeeplinkCopyRequest(
    val targetPath: String?,
    val objects: List<DeepLinkObject>,
    val type: Int,
)
