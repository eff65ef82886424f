package ru.pelraro.cloud.utils.thumbs.lib

import com.bumptech.glide.load.model.GlideUrl
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest

/** Matches the "rt" query parameter, which carries the request time and so differs on every read. */
internal val cacheKeyPattern = Regex("[?&]rt=[^&]*")

open class ThumbUrl(
    val url: String,
    size: IThumbRequest.Size
) : GlideUrl(url) {
    /**
     * The cache key is the url with cacheKeyPattern matches removed, so urls differing only in
     * those parts share one cache entry.
     */
    override fun getCacheKey(): String = cacheKeyPattern.replace(url, "")
}
