/*
 * Builds the thumbnail and drawable loading helpers, all on top of a Provider of ImageLoaderFacade
 * that is passed through unresolved. ThumbProcessor is the base piece and needs only that
 * provider. ThumbBind and FrescoPreCacher each take the provider and a ThumbProcessor. PreCacher
 * wraps FrescoPreCacher, and FilesThumbLoader wraps ThumbBind. No method is scoped, so each
 * dependent receives its own newly built instances.
 */
package ru.pelraro.cloud.di.module.ui

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import imageloader.facade.ImageLoaderFacade

import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoaderImpl
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher

import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class FrescoModule {

    /**
     * DynamicDrawableLoaderImpl depends only on the image loader provider and on nothing else
     * built in this module.
     */
    @Provides
    fun provideDynamicDrawableLoader(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>
    ): DynamicDrawableLoader =
        DynamicDrawableLoaderImpl(
            imageLoader
        )

    @Provides
    fun provideFilesThumbLoader(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbBind: ThumbBind,
    ): FilesThumbLoader = FilesThumbLoader(imageLoader, thumbBind)

    @Provides
    fun provideFrescoPreCacher(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
    ): FrescoPreCacher = FrescoPreCacher(imageLoader, thumbProcessor)

    /**
     * PreCacher and the FrescoPreCacher it wraps both ask for ThumbProcessor. Because
     * provideThumbProcessor is unscoped, they receive two separate ThumbProcessor instances.
     */
    @Provides
    fun providePreCacher(
        frescoPreCacher: FrescoPreCacher,
        thumbProcessor: ThumbProcessor
    ): PreCacher = PreCacher(frescoPreCacher, thumbProcessor)

    @Provides
    fun provideThumbBind(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
        thumbProcessor: ThumbProcessor,
    ): ThumbBind = ThumbBind(imageLoader, thumbProcessor)

    /**
     * Needs nothing but the image loader provider, so it sits at the bottom of this module's
     * chain. Making it depend on ThumbBind or either pre-cacher would create a cycle.
     */
    @Provides
    fun provideThumbProcessor(
        imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>,
    ): ThumbProcessor = ThumbProcessor(imageLoader)
}
