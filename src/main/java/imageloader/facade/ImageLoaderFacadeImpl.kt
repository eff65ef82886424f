/*
 * Builds one image loader from the deps when constructed and routes every facade member to it.
 * Only a FrescoHelper loader is handled. With any other loader, construction still succeeds, and
 * each member throws IllegalStateException when first read or called. The members are getters
 * rather than stored values, so every access calls the helper again.
 */
package imageloader.facade

import android.net.Uri
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import image.loader.createImageLoader
import team.vk.cloud.imageloader.loaders.fresco.FrescoHelper

class ImageLoaderFacadeImpl(private val deps: ImageLoaderDeps) : ImageLoaderFacade {

    private companion object
    /**
     * Created once per facade. The runtime type of whatever createImageLoader returns decides
     * whether the members below work.
     */
    private val imageLoader = deps.createImageLoader()

    override val imageCache: CacheKeyFactory
        get() {
            // The smart cast to FrescoHelper is allowed because imageLoader is a private val and
            // cannot change between the check and the use.
            when (imageLoader) {
                is FrescoHelper -> {
                    return imageLoader.keyFactory
                }
                else -> throw IllegalStateException("ImageLoaderFacadeImpl AnotherLoader not yet implemented")
            }
        }
    override val pipelineConfig: ImagePipelineFactory
        get() {
            when (imageLoader) {
                is FrescoHelper -> {
                    return imageLoader.getImagePipelineFactory2()
                }
                else -> throw IllegalStateException("ImageLoaderFacadeImpl AnotherLoader not yet implemented")
            }
        }
    override val imagePipeline: ImagePipeline
        get() {
            when (imageLoader) {
                is FrescoHelper -> {
                    return imageLoader.getImagePipeline2()
                }
                else -> throw IllegalStateException("ImageLoaderFacadeImpl AnotherLoader not yet implemented")
            }
        }
    /**
     * Each read calls newDraweeControllerBuilder2 again. Whether two reads give the same builder
     * depends on FrescoHelper, so a caller that configures a builder should keep the reference it
     * got.
     */
    override val loaderConfig: PipelineDraweeControllerBuilder
        get() {
            when (imageLoader) {
                is FrescoHelper -> {
                    return imageLoader.newDraweeControllerBuilder2()
                }
                else -> throw IllegalStateException("ImageLoaderFacadeImpl AnotherLoader not yet implemented")
            }
        }


    /**
     * Uses the same type dispatch as the getters and hands the Uri straight to the helper.
     */
    override fun newRequest(uri: Uri): ImageRequestBuilder {
        when (imageLoader) {
            is FrescoHelper -> {
                return imageLoader.newImageRequestBuilder(uri)
            }
            else -> throw IllegalStateException("ImageLoaderFacadeImpl AnotherLoader not yet implemented")
        }

    }

}
