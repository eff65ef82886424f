/*
 * Subclass of ThumbUrl that keys the cache by the URL with rt parameters stripped.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest

class ThumbUrlLocal(
    url: String,
    size: IThumbRequest.Size
) : ThumbUrl(url, size) {
    override fun getCacheKey(): String = cacheKeyPattern.replace(url, "")
}
