/*
 * Wires the Synolio runtime into the app's Hilt singleton graph. It builds the
 * SynolioApplicationDelegate, the AppDependenciesImpl bundle handed to it, and the services that
 * bundle carries, which draw on remote params, preferences, billing and overquota objects from
 * elsewhere in the graph. Many bindings are exposed as Provider lambdas, so the object behind them
 * is built only when the Provider is invoked, not when Dagger calls the method. Data flows from
 * RemoteParams and Preferences through the mount point, remote params accessor, user status, quota
 * and resources config bindings into AppDependencies, then into the delegate, which
 * SynolioInitializer reaches through a Dagger Lazy. No method carries a scope annotation, so
 * Dagger calls a method again for each injection that needs it.
 */
package ru.pelraro.cloud.di.module.synolio

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.config4.AppDependencies
import app.config4.AppDependenciesImpl
import app.config4.MountPointResolver
import app.config4.RemoteParamsAccessor
import android.content.Context
import dagger.Lazy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlettbundle.SynolioBundleApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.synolio.CacheServiceProviderImpl
import ru.pelraro.cloud.synolio.SynolioRemoteParamsAccessorImpl
import ru.pelraro.cloud.synolio.SynolioUserQuotaService
import ru.pelraro.cloud.synolio.SynolioUserStatusProviderImpl
import ru.pelraro.cloud.synolio.RemoteMountPointProvider
import ru.pelraro.cloud.synolio.RemoteResourcesConfigProvider
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.ui.outerlink.deeplink.AuthWebViewDeepLinkProcessor
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.SynolioApplication
import ru.pelraro.synolio.services.billing.BillingInterface
import ru.pelraro.synolio.services.log.LogService
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.initializer.ui.UiComponentInitializer
import team.vk.cloud.synolio.SynolioInitializer
import team.vk.cloud.synolio.api.CacheServiceProvider
import team.vk.cloud.synolio.api.CustomDeeplinkProcessor
import team.vk.cloud.synolio.api.SynolioApplicationDelegate
import team.vk.cloud.synolio.api.SynolioInfoProvider
import team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider
import team.vk.cloud.synolio.api.logging.SynolioCloudLogService
import team.vk.cloud.synolio.api.logging.SynolioCloudLogger
import team.vk.cloud.synolio.user.SynolioUserStatusProvider
import trial.TrialAccessChecker

@Module
@InstallIn(SingletonComponent::class)
class SynolioModule {

    /**
     * Nothing is created here, because the Retrofit instance and its service are built inside the
     * lambda. Each run of the lambda builds a new Retrofit on the same injected OkHttpClient.
     */
    @Provides
    fun provideSynolioBundleApiProvider(okHttpClient: OkHttpClient): Provider<SynolioBundleApi> {
        return Provider { createSynolioBundleApi(okHttpClient) }
    }

    /**
     * Preferences is passed as a Provider, so CacheServiceProviderImpl gets a way to fetch it
     * later rather than an instance read at construction time.
     */
    @Provides
    fun provideCacheServiceProvider(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): CacheServiceProvider {
        return CacheServiceProviderImpl(
            context = context,
            preferencesProvider = preferencesProvider
        )
    }

    /**
     * The five Provider-typed arguments are forwarded uninvoked. The five plain arguments
     * (deeplink processor, quota service, cache service provider, resources config and user status
     * provider) are built by Dagger as soon as this method is called, along with what they depend
     * on, such as the billing and overquota objects behind the user status provider.
     */
    @Provides
    fun provideSynolioDependenciesProvider(
        mountPoints: @JvmSuppressWildcards Provider<MountPointResolver>,
        remoteParamsAccessor: @JvmSuppressWildcards Provider<RemoteParamsAccessor>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        deeplinkProcessor: CustomDeeplinkProcessor,
        synolioUserQuotaService: SynolioUserQuotaService,
        cacheServiceProvider: CacheServiceProvider,
        synolioLoggerProvider: @JvmSuppressWildcards Provider<SynolioLogger>,
        synolioLogServiceProvider: @JvmSuppressWildcards Provider<LogService>,
        resourcesConfigProvider: ResourcesConfigProvider,
        userStatusProvider: SynolioUserStatusProvider,
    ): Provider<AppDependencies> {
        // The lambda captures all ten arguments, so every AppDependenciesImpl built from it shares
        // the same plain instances that were resolved when this method ran.
        return Provider {
            createSynolioDependencies(
                mountPoints,
                remoteParamsAccessor,
                preferencesProvider,
                deeplinkProcessor,
                synolioUserQuotaService,
                cacheServiceProvider,
                synolioLoggerProvider,
                synolioLogServiceProvider,
                resourcesConfigProvider,
                userStatusProvider,
            )
        }
    }

    /**
     * The delegate receives AppDependencies as a Provider, so the dependency bundle is not
     * assembled while the delegate itself is constructed. The same Context fills both the
     * application and appContext slots.
     */
    @Provides
    fun provideSynolioApplicationDelegate(
        context: Context,
        dependencies: @JvmSuppressWildcards Provider<AppDependencies>,
        scope: CoroutineScope,
        themeProvider: ThemeProvider,
        synolioInfoProvider: SynolioInfoProvider,
        billingInterfaceProvider: @JvmSuppressWildcards Provider<BillingInterface>
    ): SynolioApplicationDelegate {
        // The cast requires the injected Context to be the application object implementing
        // SynolioApplication; any other Context throws ClassCastException when the delegate is
        // provided.
        return SynolioApplicationDelegate(
            application = context as SynolioApplication,
            appContext = context,
            dependencies = dependencies,
            forceBundleSource = "",
            themeProvider = themeProvider,
            synolioInfoProvider = synolioInfoProvider,
            appScope = scope,
            billingInterfaceProvider = billingInterfaceProvider,
        )
    }


    /**
     * Builds the bundle from the captured arguments. clientId and accessToken are wrapped in
     * lambdas that call preferencesProvider on every read, so a token that changes after
     * construction is seen on the next read instead of a value frozen here.
     */
    private fun createSynolioDependencies(
        mountPoints: Provider<MountPointResolver>,
        remoteParamsAccessor: Provider<RemoteParamsAccessor>,
        preferencesProvider: Provider<Preferences>,
        deeplinkProcessor: CustomDeeplinkProcessor,
        synolioUserQuotaService: SynolioUserQuotaService,
        cacheServiceProvider: CacheServiceProvider,
        synolioLoggerProvider: Provider<SynolioLogger>,
        synolioLogServiceProvider: Provider<LogService>,
        resourcesConfigProvider: ResourcesConfigProvider,
        userStatusProvider: SynolioUserStatusProvider,
    ): AppDependenciesImpl =
        AppDependenciesImpl(
            mountPointsProvider = mountPoints,
            remoteParamsAccessorProvider = remoteParamsAccessor,
            clientIdProvider = { preferencesProvider.invoke().clientId },
            authTokenProvider = { preferencesProvider.invoke().accessToken },
            customDeeplinkProcessor = deeplinkProcessor,
            synolioUserQuotaService = synolioUserQuotaService,
            cacheServiceProvider = cacheServiceProvider,
            synolioLoggerProvider = synolioLoggerProvider,
            logServiceProvider = synolioLogServiceProvider,
            resourcesConfigProvider = resourcesConfigProvider,
            userStatusProvider = userStatusProvider,
        )


    /**
     * The debug flag and flavor are fixed literals, so every RemoteMountPointProvider built here
     * gets the same values whatever the build. Only remoteParamsProvider varies.
     */
    private fun createMountPoints(remoteParamsProvider: Provider<RemoteParams>): RemoteMountPointProvider {
        return RemoteMountPointProvider(
            remoteParamsProvider = remoteParamsProvider,
            isDebugBuild = false,
            buildFlavor = "live"
        )
    }

    /**
     * Pairs the subscriber with the remote params Provider, which is passed on uninvoked.
     */
    private fun createRemoteParamsAccessor(
        remoteParamsSubscriber: RemoteParamsSubscriber,
        remoteParamsProvider: Provider<RemoteParams>
    ): SynolioRemoteParamsAccessorImpl =
        SynolioRemoteParamsAccessorImpl(
            remoteParamsSubscriber = remoteParamsSubscriber,
            remoteParamsProvider = remoteParamsProvider
        )

    /**
     * ScalarsConverterFactory lets the API declare String and primitive request and response
     * bodies. Every request goes through the injected OkHttpClient.
     */
    private fun createSynolioBundleApi(
        client: OkHttpClient
    ): SynolioBundleApi {
        // Retrofit needs some base URL to build, so a fixed one is set here. Calls in
        // SynolioBundleApi must supply full URLs, or their relative paths resolve against this
        // host.
        return Retrofit.Builder()
            .baseUrl("https://example.com")
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build()
            .create(SynolioBundleApi::class.java)
    }

    /**
     * Takes no arguments and returns a new SynolioCloudLogger on each call. The logger Provider
     * below exposes it as SynolioLogger.
     */
    private fun createCloudLogger(): SynolioCloudLogger {
        return SynolioCloudLogger()
    }

    /**
     * Same shape as createCloudLogger. Each call returns a new SynolioCloudLogService, which
     * provideLogService exposes as LogService.
     */
    private fun createCloudLogService(): SynolioCloudLogService {
        return SynolioCloudLogService()
    }

    /**
     * The lambda calls createMountPoints, so each run of the lambda constructs a new
     * RemoteMountPointProvider. All of them share the one remoteParamsProvider captured here.
     */
    @Provides
    fun provideSynolioMountPointsProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): Provider<MountPointResolver> {
        return Provider {
            createMountPoints(remoteParamsProvider)
        }
    }

    /**
     * Follows the mount point pattern: each run of the lambda builds a new
     * SynolioRemoteParamsAccessorImpl. Each one reuses the RemoteParamsSubscriber that Dagger
     * supplied when this method was called.
     */
    @Provides
    fun provideRemoteParamsAccessor(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        remoteParamsSubscriber: RemoteParamsSubscriber
    ): Provider<RemoteParamsAccessor> {
        return Provider {
            createRemoteParamsAccessor(remoteParamsSubscriber, remoteParamsProvider)
        }
    }

    /**
     * Bound as a Provider, so code that needs the logger creates it only on invocation.
     * provideLogService below uses the same shape for LogService.
     */
    @Provides
    fun provideSynolioLogger(): Provider<SynolioLogger> {
        return Provider {
            createCloudLogger()
        }
    }

    @Provides
    fun provideLogService(): Provider<LogService> {
        return Provider {
            createCloudLogService()
        }
    }

    /**
     * User status draws on preferences, remote params, the ads setting, auto-upload settings,
     * unlimited upload parameters, billing, trial access and the overquota pipeline. All but the
     * first two are built by Dagger when this binding is requested.
     */
    @Provides
    fun provideSynolioUserStatusProvider(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        getUserAdsEnabledSyncUseCase: GetUserAdsEnabledSyncUseCase,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
        billing: Billing,
        billingBasicInteractor: TrialAccessChecker,
        overquotaPipelineController: OverquotaPipelineController
    ): SynolioUserStatusProvider {
        // Arguments are passed by position, so their order must match the
        // SynolioUserStatusProviderImpl constructor. The TrialAccessChecker goes in the slot named
        // billingBasicInteractor.
        return SynolioUserStatusProviderImpl(
            preferencesProvider,
            remoteParamsProvider,
            getUserAdsEnabledSyncUseCase,
            autoUploadSettingsRepository,
            unlimitedUploadUserParamRepository,
            billing,
            billingBasicInteractor,
            overquotaPipelineController
        )
    }

    /**
     * Preferences arrives as a Provider, while the overquota helper and pipeline controller are
     * plain instances built when this binding is requested.
     */
    @Provides
    fun provideSynolioUserQuotaService(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        overquotaPipelineController: OverquotaPipelineController
    ): SynolioUserQuotaService {
        // Arguments are positional and must follow the constructor order of
        // SynolioUserQuotaService.
        return SynolioUserQuotaService(preferencesProvider, overquotaHelper, overquotaPipelineController)
    }

    /**
     * RemoteResourcesConfigProvider is built directly, not wrapped in a lambda, so each injection
     * of ResourcesConfigProvider calls this method and gets a new instance over the same remote
     * params Provider.
     */
    @Provides
    fun provideSynolioResourcesConfigProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): ResourcesConfigProvider {
        return RemoteResourcesConfigProvider(remoteParamsProvider)
    }

    /**
     * The return type is inferred from the constructor call, so Dagger binds SynolioInfoProvider.
     * Unlike most bindings here, it takes Preferences itself, which Dagger resolves when this
     * method runs.
     */
    @Provides
    fun provideSynolioInfoProvider(
        preferences: Preferences
    ) = SynolioInfoProvider(preferences)

    /**
     * AuthWebViewDeepLinkProcessor is bound as the CustomDeeplinkProcessor that the app
     * dependencies pass to Synolio.
     */
    @Provides
    fun provideDeeplinkProcessor(
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        deepLinkManager: DeepLinkManager,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): CustomDeeplinkProcessor {
        return AuthWebViewDeepLinkProcessor(
            authorizedWebViewFeature = authorizedWebViewFeature,
            deepLinkManager = deepLinkManager,
            remoteParamsProvider = remoteParamsProvider
        )
    }

    /**
     * Dagger's Lazy defers creating the delegate, and with it the AppDependencies chain, until the
     * initializer first calls get(). That Lazy then returns the same delegate on later calls. The
     * binding is exposed as UiComponentInitializer<*>, so consumers see only the initializer type.
     */
    @Provides
    fun provideSynolioInitializer(
        synolioApplicationDelegate: Lazy<SynolioApplicationDelegate>,
        executionTimeTracker: ExecutionTimeTracker,
        applicationScope: CoroutineScope
    ): UiComponentInitializer<*> {
        return SynolioInitializer(
            synolioProvider = synolioApplicationDelegate,
            executionTimeTracker = executionTimeTracker,
            applicationScope = applicationScope
        )
    }

}
