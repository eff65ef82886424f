package deeplink

import ru.pelraro.cloud.models.deeplink.DeepLinkObject

/**
 * A request to download deep-link objects: to [targetPath] (null: to the cache, as a download) and
 * starting from the object at [startIndex].
 */
class DeeplinkRequest(
    val targetPath: String?,
    val objects: List<DeepLinkObject>,
    val startIndex: Int,
)
