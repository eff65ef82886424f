package imageloader

import android.content.Context
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import imageloader.facade.ImageFileKey
import imageloader.facade.ImageLoaderDeps
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.imageloader.api.CloudUriProxy
import team.vk.cloud.imageloader.api.ImageLoaderType

/**
 * The image loader's dependencies as the module hands them over; the loader type is the default one.
 */
class ImageLoaderDependenciesImpl(
    override val context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    override val executionTimeTracker: ExecutionTimeTracker,
    frescoOkHttpNetworkFetcher: FrescoOkHttpNetworkFetcher,
    cloudUriProxy: CloudUriProxy,
) : ImageLoaderDeps {

    override val httpClient: OkHttpNetworkFetcher = frescoOkHttpNetworkFetcher

    override val uriProxy: CloudUriProxy = cloudUriProxy

    override val imageLoaderType: ImageLoaderType = ImageLoaderType.FRESCO

    override val duplicatesInfoBlock: ImageFileKey = object : ImageFileKey {
        override fun cacheListParamName(): String = "gl"
        override fun uriParamName(): String = "uri"
        // ThumbProcessor's "rt": the request time, new on every read, stays out of the disk cache's key
        override fun keyParamName(): String = "rt"
    }
}
