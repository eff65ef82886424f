package ru.pelraro.cloud.search.di.module

import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.di.TorlevanFragmentModule
import vk.search.torlevan.cloud.di.TorlevanFragmentModuleImpl

/**
 * Builds the fragment-level module from the app-level AppModule plus values read from the search
 * feature dependencies.
 */
class FragmentDependenciesModule {

    /**
     * The injector provider is passed on unresolved, while dependencies is invoked once per field
     * here, so errorHandler, searchRouter, searchSettings and the cache provider are read when the
     * module is built.
     */
    fun providesFragmentModule(
        searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
        dependencies: Provider<SearchFeatureDependencies>,
        appModule: AppModule,
    ): TorlevanFragmentModule {
        // Most collaborators come from appModule, so the fragment shares those instances with the
        // app-level graph instead of making its own.
        return TorlevanFragmentModuleImpl(
            searchFeatureInjectorProvider = searchFeatureInjectorProvider,
            cacheWrapper = appModule.cacheWrapper,
            searchApi = appModule.searchApi,
            urlsBuilder = appModule.urlsBuilder,
            authProviderWrapper = appModule.authProviderWrapper,
            cloudSearchProxy = appModule.cloudSearchProxy,
            openCloudFileHandler = appModule.openCloudFileHandler,
            resolvedFileMenuHandler = appModule.resolvedFileMenuHandler,
            errorHandler = dependencies.invoke().errorHandler,
            searchRouter = dependencies.invoke().searchRouter,
            cloudAnalytics = appModule.cloudAnalytics,
            openSearchElementHandler = appModule.openSearchElementHandler,
            cloudCache = appModule.cloudCache,
            searchSettings = dependencies.invoke().searchSettings,
            queryProvider = appModule.queryProvider,
            activityHelper = appModule.activityHelper,
            permissionHelper = appModule.permissionHelper,
            multiselectController = appModule.multiselectController,
            ioHelper = appModule.ioHelper,
            cacheProviderFactory = dependencies.invoke().searchCache.cacheProvider,
            imageLoader = appModule.imageLoader,
            cloudDrawableProvider = appModule.cloudDrawableProvider,
        )
    }
}
