/*
 * Lists what the host must supply to build the image loader: a network fetcher, timing tracker,
 * URI proxy, loader type and Android context. ImageLoaderFacadeImpl passes these deps to
 * createImageLoader.
 */
package imageloader.facade

import android.content.Context
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import team.vk.cloud.imageloader.api.CloudUriProxy
import team.vk.cloud.imageloader.api.ImageLoaderType

interface ImageLoaderDeps {
    val httpClient: OkHttpNetworkFetcher
    val duplicatesInfoBlock: ImageFileKey
    val executionTimeTracker: ExecutionTimeTracker
    val uriProxy: CloudUriProxy
    val imageLoaderType: ImageLoaderType
    val context: Context
}
