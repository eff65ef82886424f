/*
 * A Dagger module, installed in the app-wide SingletonComponent, builds the billing graph:
 * Retrofit store services, per-store helpers, region and quota handlers, the Billing object and
 * the SaaS billing-info chain. FennoNixStateProvider feeds WebBillingEnabledByIpUseCase, which
 * feeds RegionChecker, which joins the over-quota and personalization handlers in Billing, which
 * BillingBoot and PelsaTecManager receive. On the SaaS side, SaasBillingTechAnalytics goes into a
 * BillingResponseParser provider, then SaasBillingInfoRepository, then the get and refresh use
 * cases. Only the RuStore and store billing helpers carry @Singleton; every other @Provides method
 * runs again for each injection, and methods without @Provides are plain functions Dagger does not
 * register.
 */
package dalvora

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import android.telephony.TelephonyManager
import access.SourceAccessGate
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.HuaweiBillingConfig
import ru.pelraro.cloud.billing.config.IHuaweiBillingConfig
import ru.pelraro.cloud.billing.config.IRustoreBillingConfig
import ru.pelraro.cloud.billing.data.api.CommonBillingService
import ru.pelraro.cloud.billing.data.api.GoogleBillingService
import ru.pelraro.cloud.billing.data.api.HuaweiBillingService
import ru.pelraro.cloud.billing.data.api.RustoreBillingService
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler
import ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler
import ru.pelraro.cloud.billing.personalization.PersonalizationConfig
import ru.pelraro.cloud.billing.regionchecker.RegionChecker
import ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics
import ru.pelraro.cloud.billing.regionchecker.RustoreBillingConfig
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.billing.saas.RefreshSaasBillingInfoUseCaseImpl
import ru.pelraro.cloud.repositories.userinfo.UserInfoRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider
import team.vk.cloud.ip.billing.impl.domain.WebBillingEnabledByIpUseCaseImpl
import team.vk.cloud.saas.billing.data.SaasBillingInfoRepository
import team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics
import team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase
import user2.ProductProvider
import user2.UserStatus
import team.vk.cloud.r7office.dependencies.di.R7OfficeModule
import userpayment.UserBillingStatus
import billing.response.BillingResponseParser
import ru.pelraro.cloud.billing.saas.SaasBillingInfoRepositoryImpl
import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class BillingModule {

    /**
     * Retrofit.create returns a proxy implementing the service interface, using the base URL and
     * converters of the Retrofit instance passed in; the Google, Huawei and RuStore services below
     * are built the same way.
     */
    fun CommonBillingService(retrofit: Retrofit): CommonBillingService =
        retrofit.create(CommonBillingService::class.java)

    fun provideCommonBillingService(retrofit: Retrofit): CommonBillingService =
        this.CommonBillingService(retrofit)

    @Provides
    fun PelsaTecManager(
        context: Context,
        billing: Billing,
        googleBillingHelper: GoogleBillingHelper,
        isUserPaidUseCase: SourceAccessGate
    ): PelsaTecManager {
        // The constructor is named in full so the call reaches the class; the bare name with these
        // same named arguments would resolve to this method and call itself.
        return ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager(
            context = context,
            billing = billing,
            googleBillingHelper = googleBillingHelper,
            isUserPaidUseCase = isUserPaidUseCase
        )
    }

    /**
     * Calling this wrapper directly bypasses Dagger and builds a fresh manager each time.
     */
    fun providePelsaTecManager(
        context: Context,
        billing: Billing,
        googleBillingHelper: GoogleBillingHelper,
        isUserPaidUseCase: SourceAccessGate
    ): PelsaTecManager = this.PelsaTecManager(context, billing, googleBillingHelper, isUserPaidUseCase)

    fun GoogleBillingService(retrofit: Retrofit): GoogleBillingService =
        retrofit.create(GoogleBillingService::class.java)

    fun provideGoogleBillingService(retrofit: Retrofit): GoogleBillingService =
        this.GoogleBillingService(retrofit)

    fun HuaweiBillingService(retrofit: Retrofit): HuaweiBillingService =
        retrofit.create(HuaweiBillingService::class.java)

    fun provideHuaweiBillingService(retrofit: Retrofit): HuaweiBillingService =
        this.HuaweiBillingService(retrofit)

    @Provides
    fun PersonalizationConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): PersonalizationConfig {
        val personalizationConfigString = remoteParamsProvider.get().personalizationConfig
        // An empty string means no remote override, so the default config is used. Unknown keys are
        // ignored, and a malformed non-empty string also falls back to the default config.
        return if (personalizationConfigString.isNotEmpty()) {
            try {
                // kotlinx SerializationException extends IllegalArgumentException, so the catch
                // below covers both bad JSON syntax and values that fail to decode into
                // PersonalizationConfig.
                Json { ignoreUnknownKeys = true }.decodeFromString<PersonalizationConfig>(personalizationConfigString)
            } catch (e: IllegalArgumentException) {
                PersonalizationConfig()
            }
        } else {
            PersonalizationConfig()
        }
    }

    fun providePersonalizationConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): PersonalizationConfig = this.PersonalizationConfig(remoteParamsProvider)

    /**
     * This plain helper fixes billingPrefs and analytics to the BillingPrefs and
     * RegionCheckerAnalytics objects and takes only the other three dependencies;
     * provideRegionChecker's three-argument call resolves to this member rather than the
     * constructor, which is why the constructor is written fully qualified.
     */
    fun RegionChecker(
        telephonyManager: TelephonyManager,
        remoteParamsProvider: Provider<RemoteParams>,
        webBillingEnabledByIpUseCase: WebBillingEnabledByIpUseCase
    ): RegionChecker = ru.pelraro.cloud.billing.regionchecker.RegionChecker(
        telephonyManager = telephonyManager,
        billingPrefs = BillingPrefs,
        analytics = RegionCheckerAnalytics,
        remoteParamsProvider = remoteParamsProvider,
        webBillingEnabledByIpUseCase = webBillingEnabledByIpUseCase
    )

    fun RustoreBillingService(retrofit: Retrofit): RustoreBillingService =
        retrofit.create(RustoreBillingService::class.java)

    fun provideRustoreBillingService(retrofit: Retrofit): RustoreBillingService =
        this.RustoreBillingService(retrofit)

    /**
     * This binding is unscoped, so each injection point gets a new Billing, together with a new
     * RegionChecker and new handlers built through their own unscoped bindings.
     */
    @Provides
    fun provideBilling(
        regionChecker: RegionChecker,
        overQuotaBillingHandler: OverQuotaBillingHandler,
        personalizationHandler: PersonalizationBillingHandler
    ): Billing = Billing(
        regionChecker = regionChecker,
        overQuotaBillingHandler = overQuotaBillingHandler,
        personalizationHandler = personalizationHandler
    )

    /**
     * BillingBoot receives the tariffs manager through a Provider rather than as an instance,
     * leaving when to obtain it up to BillingBoot.
     */
    @Provides
    fun provideBillingBoot(
        billing: Billing,
        promoTariffsManagerProvider: Provider<PromoTariffsManager>
    ): BillingBoot = BillingBoot(
        billing = billing,
        promoTariffsManagerProvider = promoTariffsManagerProvider
    )

    /**
     * This binding is unscoped, so PelsaTecManager and StoreBillingHelper each receive a different
     * GoogleBillingHelper.
     */
    @Provides
    fun provideGoogleBillingHelper(
        context: Context,
        coroutineScope: CoroutineScope
    ): GoogleBillingHelper = GoogleBillingHelper(
        context = context,
        coroutineScope = coroutineScope
    )

    /**
     * HuaweiBillingHelper receives this through the IHuaweiBillingConfig interface, so another
     * implementation can be bound here without changing the helper.
     */
    @Provides
    fun provideHuaweiBillingConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): IHuaweiBillingConfig = HuaweiBillingConfig(remoteParamsProvider)

    @Provides
    fun provideHuaweiBillingHelper(
        context: Context,
        coroutineScope: CoroutineScope,
        huaweiBillingConfig: IHuaweiBillingConfig
    ): HuaweiBillingHelper = HuaweiBillingHelper(
        context = context,
        coroutineScope = coroutineScope,
        huaweiBillingConfig = huaweiBillingConfig
    )

    /**
     * Dagger's Lazy defers creating OverquotaHelper until the handler first calls get(), then
     * returns that same instance on later calls.
     */
    @Provides
    fun provideOverQuotaBillingHandler(
        overQuotaHelperLazy: Lazy<OverquotaHelper>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): OverQuotaBillingHandler = OverQuotaBillingHandler(
        overQuotaHelper = overQuotaHelperLazy,
        remoteParamsProvider = remoteParamsProvider
    )

    /**
     * With Lazy, the PersonalizationConfig method above, including its JSON parse, runs only when
     * the handler first calls get().
     */
    @Provides
    fun providePersonalizationBillingHandler(
        deepLinkManager: Lazy<DeepLinkManager>,
        personalizationConfig: Lazy<PersonalizationConfig>
    ): PersonalizationBillingHandler = PersonalizationBillingHandler(
        deepLinkManager = deepLinkManager,
        personalizationConfig = personalizationConfig
    )

    @Provides
    fun provideRustoreBillingConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): IRustoreBillingConfig = RustoreBillingConfig(remoteParamsProvider)

    /** One helper for the app: its connection and its store client are the app's one RuStore billing. */
    @Provides
    @Singleton
    fun provideRustoreBillingHelper(
        context: Context,
        coroutineScope: CoroutineScope,
        rustoreBillingConfig: IRustoreBillingConfig
    ): RustoreBillingHelper = RustoreBillingHelper(
        context = context,
        coroutineScope = coroutineScope,
        rustoreBillingConfig = rustoreBillingConfig
    )

    /**
     * This helper is built once per SingletonComponent, so it keeps the Google and Huawei helpers
     * it received at creation while later injections of those unscoped helpers get new ones; the
     * RuStore helper it holds is the shared singleton.
     */
    @Provides
    @Singleton
    fun provideStoreBillingHelper(
        rustoreBillingHelper: RustoreBillingHelper,
        googleBillingHelper: GoogleBillingHelper,
        huaweiBillingHelper: HuaweiBillingHelper,
        coroutineScope: CoroutineScope
    ): StoreBillingHelper = StoreBillingHelper(
        rustoreBillingHelper = rustoreBillingHelper,
        googleBillingHelper = googleBillingHelper,
        huaweiBillingHelper = huaweiBillingHelper,
        coroutineScope = coroutineScope
    )

    /**
     * TrialManager also receives the tariffs manager through a Provider, passed positionally.
     */
    @Provides
    fun provideTrialManager(
        promoTariffsManagerProvider: Provider<PromoTariffsManager>
    ): TrialManager = TrialManager(
        promoTariffsManagerProvider
    )

    /** Built by RegionChecker above (fixed prefs and analytics objects). */
    @Provides
    fun provideRegionChecker(
        telephonyManager: TelephonyManager,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        webBillingEnabledByIpUseCase: WebBillingEnabledByIpUseCase
    ): RegionChecker = RegionChecker(telephonyManager, remoteParamsProvider, webBillingEnabledByIpUseCase)

    /**
     * The interface is bound to RefreshSaasBillingInfoUseCaseImpl; the SaasBillingTechAnalytics it
     * receives is a separate instance from the one given to the parser provider, since that
     * binding is unscoped.
     */
    @Provides
    fun provideRefreshSaasBillingInfoUseCase(
        saasBillingInfoRepository: SaasBillingInfoRepository,
        preferences: Preferences,
        userInfoRepository: UserInfoRepository,
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher,
        saasBillingTechAnalytics: SaasBillingTechAnalytics
    ): RefreshSaasBillingInfoUseCase = RefreshSaasBillingInfoUseCaseImpl(saasBillingInfoRepository, preferences, userInfoRepository, coroutineScope, coroutineDispatcher, saasBillingTechAnalytics)

    /**
     * RegionChecker depends on this interface; this binds it to the implementation built from
     * remote params and FennoNixStateProvider.
     */
    @Provides
    fun provideWebBillingEnabledByIpUseCase(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        fennoNixStateProvider: FennoNixStateProvider
    ): WebBillingEnabledByIpUseCase = WebBillingEnabledByIpUseCaseImpl(remoteParamsProvider, fennoNixStateProvider)

    /**
     * Each call creates a new R7OfficeModule and calls its method directly, so that method runs as
     * a plain function here and not as part of the Dagger graph.
     */
    @Provides
    fun provideUserBillingStatus(
        userStatus: UserStatus,
        productProvider: ProductProvider
    ): UserBillingStatus = R7OfficeModule().provideMainRepository(userStatus, productProvider)

    /**
     * run calls provideMapper and provideConfigRepository on the same fresh R7OfficeModule, so a
     * new mapper is built for every ProductProvider.
     */
    @Provides
    fun provideProductProvider(userStatus: UserStatus): ProductProvider =
        R7OfficeModule().run { provideConfigRepository(userStatus, provideMapper()) }

    /**
     * The lambda becomes the Provider, so each get() builds a new BillingResponseParser, and every
     * parser shares the analytics instance captured here.
     */
    @Provides
    fun provideBillingResponseParserProvider(
        analytics: SaasBillingTechAnalytics
    ): Provider<BillingResponseParser> = Provider { BillingResponseParser(analytics) }

    /**
     * The repository receives the parser Provider, not a parser, so it can obtain a fresh parser
     * through get() instead of holding one.
     */
    @Provides
    fun provideSaasBillingInfoRepository(
        preferences: Preferences,
        billingResponseParserProvider: Provider<BillingResponseParser>
    ): SaasBillingInfoRepository = SaasBillingInfoRepositoryImpl(preferences, billingResponseParserProvider)

    /**
     * Each WebBillingEnabledByIpUseCase gets its own FennoNixStateProvider, built from the local
     * source, remote params, scope and dispatcher.
     */
    @Provides
    fun provideFennoNixStateProvider(
        fennoNixLocalSource: FennoNixLocalSource,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher
    ): FennoNixStateProvider = FennoNixStateProvider(fennoNixLocalSource, remoteParamsProvider, coroutineScope, coroutineDispatcher)

    /**
     * SaasBillingInfoRepository is unscoped, so this use case and the refresh use case each
     * receive their own repository instance.
     */
    @Provides
    fun provideGetSaasBillingInfoUseCase(saasBillingInfoRepository: SaasBillingInfoRepository): GetSaasBillingInfoUseCase = GetSaasBillingInfoUseCase(saasBillingInfoRepository)

    @Provides
    fun provideSaasBillingTechAnalytics(): SaasBillingTechAnalytics = SaasBillingTechAnalytics()

    /**
     * Preferences arrive through a Provider rather than as an instance, so
     * UserPaymentStatusProvider obtains them itself instead of at construction.
     */
    @Provides
    fun provideUserPaymentStatusProvider(preferencesProvider: @JvmSuppressWildcards Provider<Preferences>): UserPaymentStatusProvider = UserPaymentStatusProvider(preferencesProvider)
}
