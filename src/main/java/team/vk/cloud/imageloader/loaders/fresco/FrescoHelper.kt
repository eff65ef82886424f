package team.vk.cloud.imageloader.loaders.fresco

import android.content.Context
import android.net.Uri
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.t_2
import com.facebook.imagepipeline.decoder.c_2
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
        // Fresco is initialised once per helper instance, timed under this label; creating a
        // second helper initialises it again.
        executionTimeTracker.trackSync("fresco_helper_init") {
            // Files whose start matches these bytes are routed to the SVG decoder.
            val bytes = x3.f_2.a("<svg")
            val decoder = c_2.c()
                .c(
                    SvgFormatChecker.svgFormat(),
                    SvgFormatChecker(bytes.size, bytes),
                    SvgDecoder()
                )
                .d()

            // Main disk cache capped at 500 MB, with a 50 MB limit for low disk space.
            val diskCacheConfig = DiskCacheConfig
                .n(context)
                .o(500 * 1024 * 1024L) // 500 Mb
                .p(50 * 1024 * 1024L) // 50 Mb
                .n()

            val config = t_2.M
                .i(context)
                .W(okHttpNetworkFetcher)
                .V(diskCacheConfig)
                .R(true)
                .T(ThumbDiskCacheFactory(params))
                .Q(keyFactory)
                .U(decoder)
                .a()

            Fresco.initialize(context, config)
        }
    }

    /**
     * These wrappers require the init block to have run, as Fresco must be initialised first.
     */
    fun getImagePipeline2(): ImagePipeline = Fresco.getImagePipeline()
    fun getImagePipelineFactory2(): ImagePipelineFactory = Fresco.getImagePipelineFactory()
    fun newDraweeControllerBuilder2(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
    fun newImageRequestBuilder(uri: Uri): ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
}
