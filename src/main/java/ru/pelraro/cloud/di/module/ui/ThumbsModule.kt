/*
 * Binds thumbnail loaders for collages, the viewer, the gallery and misc media, on top of a shared
 * image loader provider and ThumbProcessor. ManualLoadThumbHelper is built from those two and
 * injected into CollageThumbLoaderImpl and FrescoLoader. FrescoLoader is then wrapped by
 * DelegatingThumbLoader to serve as the IThumbLoader binding. MiscMediaViewerLoadingFacade instead
 * receives a lambda that builds a ManualLoadThumbHelper when invoked, outside the graph.
 */
package ru.pelraro.cloud.di.module.ui

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import imageloader.facade.ImageLoaderFacade

import thumbs.collage.CollageThumbLoaderImpl

import ru.pelraro.cloud.collage.FrescoImageLoader
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.DelegatingThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.FrescoLoader
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MiscMediaViewerLoadingFacade

import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class ThumbsModule {

    /**
     * Builds the helper without going through the graph. Its only caller is the lambda given to
     * MiscMediaViewerLoadingFacade below.
     */
    private fun createManualLoadThumbHelper(
        provider: Provider<ImageLoaderFacade>,
        processor: ThumbProcessor,
    ): ManualLoadThumbHelper = ManualLoadThumbHelper(provider, processor)

    /**
     * Unscoped, so the collage loader and FrescoLoader each receive their own
     * ManualLoadThumbHelper instance.
     */
    @Provides
    fun provideManualLoadThumbHelper(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
    ): ManualLoadThumbHelper = ManualLoadThumbHelper(imageLoader, thumbProcessor)

    /**
     * The collage binding is the CollageThumbLoaderImpl class, which takes the image loader
     * provider, ThumbProcessor and ManualLoadThumbHelper in that order.
     */
    @Provides
    fun provideCollageThumbLoader(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
        manualLoadThumbHelper: ManualLoadThumbHelper,
    ): CollageThumbLoader = CollageThumbLoaderImpl(
        imageLoader,
        thumbProcessor,
        manualLoadThumbHelper
    )

    @Provides
    fun provideFrescoImageLoader(
        frescoPreCacher: FrescoPreCacher,
        thumbProcessor: ThumbProcessor
    ): FrescoImageLoader = FrescoImageLoader(
        frescoPreCacher,
        thumbProcessor
    )

    @Provides
    fun provideFrescoLoader(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
        manualLoadThumbHelper: ManualLoadThumbHelper,
    ): FrescoLoader = FrescoLoader(
        imageLoader,
        thumbProcessor,
        manualLoadThumbHelper
    )

    /**
     * The gallery loader needs only ThumbBind, which comes from FrescoModule's provideThumbBind.
     */
    @Provides
    fun provideGalleryThumbLoader(
        thumbBind: ThumbBind
    ): GalleryThumbLoader = GalleryThumbLoader(thumbBind)

    /**
     * Requests for IThumbLoader get a DelegatingThumbLoader over a new FrescoLoader. Code that
     * injects FrescoLoader directly gets a separate instance from provideFrescoLoader.
     */
    @Provides
    fun provideThumbLoader(
        frescoLoader: FrescoLoader
    ): IThumbLoader = DelegatingThumbLoader(frescoLoader)

    /**
     * The facade receives a function rather than a built helper. Each time the facade invokes it,
     * a new ManualLoadThumbHelper is created from the captured provider and ThumbProcessor. So the
     * facade never shares the graph's helper, nor one helper across invocations.
     */
    @Provides
    fun provideMiscMediaViewerLoadingFacade(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
    ): MiscMediaViewerLoadingFacade = MiscMediaViewerLoadingFacade {
        createManualLoadThumbHelper(
            imageLoader,
            thumbProcessor
        )
    }
}
