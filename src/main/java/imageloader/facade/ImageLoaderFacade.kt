/*
 * Groups the image pipeline objects and request creation behind one interface. pipeline() is a
 * default method that returns the imagePipeline property, so implementers only supply the
 * property.
 */
package imageloader.facade

import android.net.Uri
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder

interface ImageLoaderFacade {

    val imageCache: CacheKeyFactory
    val pipelineConfig: ImagePipelineFactory
    val imagePipeline: ImagePipeline
    val loaderConfig: PipelineDraweeControllerBuilder

    fun newRequest(uri: Uri): ImageRequestBuilder

    /** The image pipeline, in call form. */
    fun pipeline(): ImagePipeline = imagePipeline

}
