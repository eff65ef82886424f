/*
 * Derives Fresco cache keys from image Uris by passing them through CloudUriProxy with parameter
 * names taken from ImageFileKey. It also uses a query parameter on the Uri to choose which cache
 * list stores the entry.
 */
package team.vk.cloud.imageloader.loaders.fresco

import android.net.Uri
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.request.ImageRequest
import imageloader.facade.ImageFileKey
import imagecache.QueryStrippingCacheKey
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import team.vk.cloud.imageloader.api.CloudUriProxy
import com.facebook.cache.common.CacheKey

class ThumbCacheKeyFactory(
    private val thumbProcessorParams: ImageFileKey,
    private val cloudUriProxy: CloudUriProxy
) : DefaultCacheKeyFactory() {

    /**
     * The key string comes from two proxy passes: first with the cache-list, uri and key names,
     * then with the cache-list and uri names inside getCacheKeySourceUri.
     */
    override fun getEncodedCacheKey(request: ImageRequest, sourceUri: Uri, callerContext: Any?): CacheKey {
        // This is read from the incoming Uri before any rewriting, and it is null when the
        // parameter is absent.
        val from = sourceUri.getQueryParameter(thumbProcessorParams.cacheListParamName())
        return QueryStrippingCacheKey(
            key = sourceUri.buildUpon().build()
                .let {
                    cloudUriProxy.withParams(
                        it,
                        thumbProcessorParams.cacheListParamName(),
                        thumbProcessorParams.uriParamName(),
                        thumbProcessorParams.keyParamName()
                    )
                }
                .let { getCacheKeySourceUri(it) }
                .toString(),
            cacheSaveChooser = CacheListChoice.findOrDefault(from, CacheListChoice.DAYS)
        )
    }

    /**
     * Rebuilds an equal Uri, then lets the proxy apply the cache-list and uri parameter names; the
     * key name is not passed here.
     */
    override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
        return sourceUri.buildUpon().build()
            .let { cloudUriProxy.withParams(it, thumbProcessorParams.cacheListParamName(), thumbProcessorParams.uriParamName()) }
    }
}
