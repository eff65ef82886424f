package imageloader.facade

import android.net.Uri
import com.facebook.imagepipeline.cache.p_2
import com.facebook.imagepipeline.core.s_2
import com.facebook.imagepipeline.core.w_2
import com.facebook.imagepipeline.request.ImageRequestBuilder
import m3.e_2

/**
 * Loader-neutral access to the image pipeline, its cache, config and request building.
 */
interface ImageLoaderFacade {

    val imageCache: p_2
    val pipelineConfig: w_2
    val imagePipeline: s_2
    val loaderConfig: e_2

    /**
     * Returns a builder, so callers can adjust the request before submitting it.
     */
    fun newRequest(uri: Uri): ImageRequestBuilder

}
