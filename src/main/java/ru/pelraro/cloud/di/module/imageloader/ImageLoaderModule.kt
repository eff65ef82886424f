/*
 * Builds the image loader stack behind Providers: one Provider of ImageLoaderDeps wraps the
 * context, remote params, execution time tracker, Fresco network fetcher and CloudUriProxy, and a
 * Provider of ImageLoaderFacade turns those deps into ImageLoaderFacadeImpl. Neither
 * ImageLoaderDependenciesImpl nor ImageLoaderFacadeImpl is constructed when Dagger resolves these
 * bindings; both are built inside a Provider's get(). The Fresco fetcher runs over the
 * OkHttpClient qualified with @MediaOkClient.
 */
package ru.pelraro.cloud.di.module.imageloader

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import imageloader.facade.ImageLoaderDeps
import imageloader.facade.ImageLoaderFacade
import imageloader.facade.ImageLoaderFacadeImpl
import imageloader.CloudUriProxyImpl
import imageloader.ImageLoaderDependenciesImpl
import okhttp3.OkHttpClient
import ru.pelraro.cloud.di.module.MediaOkClient
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.utils.cache.fresco.FrescoOkHttpNetworkFetcher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.imageloader.api.CloudUriProxy

@Module
@InstallIn(SingletonComponent::class)
class ImageLoaderModule {

    /**
     * Each request gets a new CloudUriProxyImpl; the deps provider keeps the instance it captured
     * when it was built.
     */
    @Provides
    fun provideCloudUriProxy(): CloudUriProxy = CloudUriProxyImpl()

    /**
     * The fetcher, tracker, remote params provider and proxy are resolved once, when this binding
     * is made, and are captured by the lambda; each get() then builds a new
     * ImageLoaderDependenciesImpl from those same captured objects.
     */
    @Provides
    fun provideImageLoaderProvider(
        @ApplicationContext context: Context,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        executionTimeTracker: ExecutionTimeTracker,
        okHttpNetworkFetcher: FrescoOkHttpNetworkFetcher,
        cloudUriProxy: CloudUriProxy): Provider<ImageLoaderDeps> = Provider {
        buildImageLoader(
            context, remoteParamsProvider, executionTimeTracker, okHttpNetworkFetcher,
            cloudUriProxy,
        )
    }

    /**
     * Each get() on the returned provider goes through createUiComponent, which calls deps.get(),
     * so one facade request builds one fresh ImageLoaderDependenciesImpl and one
     * ImageLoaderFacadeImpl around it.
     */
    @Provides
    fun provideComponentProvider(deps: @JvmSuppressWildcards Provider<ImageLoaderDeps>): Provider<ImageLoaderFacade> =
        Provider { createUiComponent(deps) }

    /**
     * Fetches over the media client, whose ThumbAuthInterceptor sends the placeholder thumbnail host's requests to the
     * dispatcher's thumbnail host with the token.
     */
    @Provides
    fun provideFrescoNetworkFetcher(
        @MediaOkClient mediaOkClient: OkHttpClient,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>) = FrescoOkHttpNetworkFetcher(
        okHttpClient = mediaOkClient, remoteParamsProvider = remoteParamsProvider,
    )

    private fun createUiComponent(provider: Provider<ImageLoaderDeps>): ImageLoaderFacadeImpl {
        return ImageLoaderFacadeImpl(provider.get())
    }

    private fun buildImageLoader(
        context: Context,
        remoteParamsProvider: Provider<RemoteParams>,
        executionTimeTracker: ExecutionTimeTracker,
        okHttpNetworkFetcher: FrescoOkHttpNetworkFetcher,
        cloudUriProxy: CloudUriProxy,
    ): ImageLoaderDependenciesImpl {
        return ImageLoaderDependenciesImpl(
            context = context,
            remoteParamsProvider = remoteParamsProvider,
            executionTimeTracker = executionTimeTracker,
            frescoOkHttpNetworkFetcher = okHttpNetworkFetcher,
            cloudUriProxy = cloudUriProxy,
        )
    }

}
