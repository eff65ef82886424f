/*
 * Sets up Fresco's global image pipeline once, when an instance is constructed, then exposes
 * accessors to it. Setup adds SVG decoding, the OkHttp network fetcher, a size-limited disk cache
 * built by ThumbDiskCacheFactory, and cache keys from ThumbCacheKeyFactory. ThumbCacheKeyFactory
 * and ThumbDiskCacheFactory both read their query parameter names from the same ImageFileKey
 * params. The accessors read Fresco's static state, so they rely on the init block having already
 * called Fresco.initialize.
 */
package team.vk.cloud.imageloader.loaders.fresco

import android.content.Context
import android.net.Uri
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imageformat.ImageFormatCheckerUtils
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.request.ImageRequestBuilder
import imagecache.SvgDecoder
import imagecache.SvgFormatChecker
import imageloader.ImageLoader2
import imageloader.facade.ImageFileKey
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import team.vk.cloud.imageloader.api.CloudUriProxy

internal class FrescoHelper(
    private val context: Context,
    private val executionTimeTracker: ExecutionTimeTracker,
    private val okHttpNetworkFetcher: OkHttpNetworkFetcher,
    private val params: ImageFileKey,
    private val cloudUriProxy: CloudUriProxy,
    val keyFactory: ThumbCacheKeyFactory = ThumbCacheKeyFactory(params, cloudUriProxy)
): ImageLoader2 {

    companion object {}

    init {
        // The whole pipeline build and Fresco.initialize run inside one timed block under this
        // name.
        executionTimeTracker.trackSync("fresco_helper_init") {
            // These are the header bytes the SVG checker looks for, and it is given their length
            // as the number of bytes to read.
            val bytes = ImageFormatCheckerUtils.asciiBytes("<svg")
            val decoder = ImageDecoderConfig.newBuilder()
                .addDecodingCapability(
                    SvgFormatChecker.svgFormat(),
                    SvgFormatChecker(bytes.size, bytes),
                    SvgDecoder()
                )
                .build()

            val diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setMaxCacheSize(500 * 1024 * 1024L) // 500 Mb
                .setMaxCacheSizeOnLowDiskSpace(50 * 1024 * 1024L) // 50 Mb
                .build()

            val config = ImagePipelineConfig
                .newBuilder(context)
                .setNetworkFetcher(okHttpNetworkFetcher)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDiskCacheEnabled(true)
                .setFileCacheFactory(ThumbDiskCacheFactory(params))
                .setCacheKeyFactory(keyFactory)
                .setImageDecoderConfig(decoder)
                .build()

            Fresco.initialize(context, config)
        }
    }

    /**
     * These delegate to Fresco's static singletons rather than to anything held by this instance.
     */
    fun getImagePipeline2(): ImagePipeline = Fresco.getImagePipeline()
    fun getImagePipelineFactory2(): ImagePipelineFactory = Fresco.getImagePipelineFactory()
    fun newDraweeControllerBuilder2(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
    /**
     * This only wraps the Uri in a request builder and does not touch Fresco state.
     */
    fun newImageRequestBuilder(uri: Uri): ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
}
