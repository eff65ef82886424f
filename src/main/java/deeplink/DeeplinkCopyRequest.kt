package deeplink

import ru.pelraro.cloud.models.deeplink.DeepLinkObject

/**
 * A request to copy deep-link [objects] into the cloud folder [targetPath]; [type] is the kind of
 * copy the caller asks for.
 */
class DeeplinkCopyRequest(
    val targetPath: String?,
    val objects: List<DeepLinkObject>,
    val type: Int,
)
