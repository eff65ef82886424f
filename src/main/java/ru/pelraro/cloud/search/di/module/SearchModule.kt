/*
 * Hilt module in the singleton component that assembles the search feature's shared objects. It
 * builds AppModule from the Android context, the feature's external handlers and fields of
 * SearchFeatureDependencies. It also builds the ISearchFeatureApi implementation.
 * CurrentQueryProvider and MultiselectController are singletons, so AppModule, the feature API and
 * anything else that injects them share one instance of each.
 */
package ru.pelraro.cloud.search.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.search.api.SearchFeatureApiImpl
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController

@Module
@InstallIn(SingletonComponent::class)
class SearchModule {

    /**
     * Unscoped, so every injection of AppModule, including the one in FragmentDependenciesModule,
     * builds a new AppModule, while the two singleton arguments stay the same objects across all
     * of them.
     */
    @Provides
    fun providesAppModule(
        context: Context,
        injectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
        dependenciesProvider: @JvmSuppressWildcards Provider<SearchFeatureDependencies>,
        cloudFileMenuHandler: ICloudFileMenuHandler,
        openSearchElementHandler: IOpenSearchElementHandler,
        currentQueryProvider: CurrentQueryProvider,
        multiselectController: MultiselectController,
    ): AppModule {
        // dependenciesProvider() is invoked anew for each field taken from it. The injector
        // provider itself is passed on unresolved, so no SearchFeatureInjector is obtained here.
        return AppModule(
            androidContext = context,
            searchFeatureInjector = injectorProvider,
            cloudAuthProvider = dependenciesProvider().searchTracker,
            okHttpClient = dependenciesProvider().okHttpClient,
            urlsProvider = dependenciesProvider().searchScheduler,
            logger = dependenciesProvider().errorHandler,
            openCloudFileHandler = dependenciesProvider().searchFeatureFlags,
            externalCloudFileMenuHandler = cloudFileMenuHandler,
            externalCloudSearchProxy = dependenciesProvider().searchPreferences,
            cloudDrawableProvider = dependenciesProvider().searchNetwork,
            cloudAnalytics = dependenciesProvider().analytics,
            externalOpenSearchElementHandler = openSearchElementHandler,
            externalCloudCache = dependenciesProvider().resultsProvider,
            externalPreferences = dependenciesProvider().searchSettings,
            externalActivityHelper = dependenciesProvider().searchConfig,
            externalPermissionHelper = dependenciesProvider().searchLogger,
            externalImageLoader = dependenciesProvider().searchStorage,
            currentQueryProvider = currentQueryProvider,
            multiselectController = multiselectController,
        )
    }

    /**
     * Hands both providers on without invoking them, so this method resolves neither the injector
     * nor the dependencies.
     */
    @Provides
    fun providesSearchFeatureApi(
        searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
        dependenciesProvider: @JvmSuppressWildcards Provider<SearchFeatureDependencies>,
        currentQueryProvider: CurrentQueryProvider,
        multiselectController: MultiselectController,
    ): ISearchFeatureApi = SearchFeatureApiImpl(
        featureInjectorProvider = searchFeatureInjectorProvider,
        dependenciesProvider = dependenciesProvider,
        currentQueryProvider = currentQueryProvider,
        multiselectController = multiselectController,
    )

    @Provides
    @Singleton
    fun providesCurrentQueryProvider(): CurrentQueryProvider {
        return CurrentQueryProvider()
    }

    /**
     * Scoped like the query provider, so the AppModule and the feature API hold the same
     * controller.
     */
    @Provides
    @Singleton
    fun providesMultiselectController(): MultiselectController {
        return MultiselectController()
    }
}
