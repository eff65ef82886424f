/*
 * Hilt module in the singleton component that builds the fragment-level TorlevanFragmentModule. It
 * takes most collaborators from the AppModule that SearchModule supplies. It takes the rest from
 * SearchFeatureDependencies, which it resolves through the provider while the module is being
 * built.
 */
package ru.pelraro.cloud.search.di.module

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.di.TorlevanFragmentModule
import vk.search.torlevan.cloud.di.TorlevanFragmentModuleImpl

@Module
@InstallIn(SingletonComponent::class)
class FragmentDependenciesModule {

    /**
     * Not scoped, so each injection constructs a new TorlevanFragmentModuleImpl instead of reusing
     * one.
     */
    @Provides
    fun providesFragmentModule(
        searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
        dependencies: @JvmSuppressWildcards Provider<SearchFeatureDependencies>,
        appModule: AppModule,
    ): TorlevanFragmentModule {
        // dependencies.invoke() runs once for each field it feeds, five times here. getTheme() is
        // called once per built module, and its result is passed in rather than the cache itself.
        return TorlevanFragmentModuleImpl(
            searchFeatureInjectorProvider = searchFeatureInjectorProvider,
            api = appModule.cacheWrapper,
            urlsBuilder = appModule.searchApi,
            viewUtils = appModule.searchUtils,
            authProviderSuspendWrapper = appModule.authProviderWrapper,
            externalCloudSearchProxy = appModule.cloudSearchProxy,
            cloudOpenFileHandler = appModule.openCloudFileHandler,
            cloudFileMenuHandler = appModule.resolvedFileMenuHandler,
            log = dependencies.invoke().errorHandler,
            networkStateProvider = dependencies.invoke().networkStateProvider,
            analytics = appModule.cloudAnalytics,
            openSearchElementHandler = appModule.openSearchElementHandler,
            cloudCache = appModule.cloudCache,
            externalPreferences = dependencies.invoke().searchSettings,
            currentQueryProvider = appModule.queryProvider,
            activityHelper = appModule.activityHelper,
            permissionHelper = appModule.permissionHelper,
            multiselectController = appModule.multiselectController,
            filtersProcessor = appModule.ioHelper,
            theme = dependencies.invoke().searchCache.getTheme(),
            imageLoader = appModule.imageLoader,
            drawableProvider = appModule.cloudDrawableProvider,
        )
    }
}
