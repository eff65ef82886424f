/*
 * Builds the app's OkHttp clients for Hilt, one provider per qualifier, each derived from an
 * injected base client through newBuilder (the Ovidius client alone starts from a fresh builder)
 * and stacking application and network interceptors in a fixed order. OkHttp runs application
 * interceptors in the order they were added, so the first one added wraps all later ones, and the
 * order inside each provider and each companion helper decides what every interceptor sees. Most
 * providers read the remote config once, at build time, to decide whether to initialise Hitman and
 * append its interceptor, guarded so a failure is reported instead of thrown. The media client
 * also gets a download-metrics event listener fed by the two private URL helpers at the end.
 */
package ru.pelraro.cloud.di.module

import android.content.Context

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import collections.ext.replaceWhere

import team.vk.cloud.core.utils.EspressoDetector

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.api.network.okhttp.eventlisteners.MediaDownloadDetailsOkHttpEventListener
import ru.pelraro.appmetricstracker.internal.DefaultClock
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor
import ru.pelraro.cloud.data.api.MetaInfoInterceptor
import ru.pelraro.cloud.data.api.ServerResponseCollectorInterceptor
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor
import ru.pelraro.cloud.data.api.ThumbAuthInterceptor
import ru.pelraro.cloud.data.api.NoCacheRequestInterceptor
import ru.pelraro.cloud.data.api.ResponseLogInterceptor
import ru.pelraro.cloud.data.api.ErrorLogInterceptor
import ru.pelraro.cloud.data.api.AuthHeaderInterceptor
import ru.pelraro.cloud.data.api.OverquotaInterceptor
import ru.pelraro.cloud.data.api.UrlParamsInterceptor
import ru.pelraro.cloud.data.api.RedirectAuthInterceptor
import ru.pelraro.cloud.data.api.VideoAuthInterceptor
import ru.pelraro.cloud.data.api.VpnDetectInterceptor
import ru.pelraro.cloud.data.api.NetworkDebugTools
import ru.pelraro.cloud.data.api.retrofit.RequestLogInterceptor
import ru.pelraro.cloud.di.module.interceptor.ErrorResponseInterceptorForOvidius
import ru.pelraro.cloud.di.module.interceptor.ErrorResponseInterceptorForR7Office
import ru.pelraro.cloud.di.module.sessionmetrics.InterceptorLazyWrapper
import ru.pelraro.cloud.hitman.HitmanAnalytics
import ru.pelraro.cloud.hitman.HitmanInitializer
import ru.pelraro.cloud.net.base.CloudHttpClient
import ru.pelraro.cloud.network.interceptors.AuthInterceptor
import ru.pelraro.cloud.network.interceptors.TimeServerHelper
import ru.pelraro.cloud.network.interceptors.UrlReplaceInterceptor
import ru.pelraro.cloud.reporting.packets.packetOf
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.utils.DebugFlags
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.AuthInterceptor2
import ru.pelraro.cloud.feature.search.torlevan.TorlevanAuthInterceptor
import ru.pelraro.hitman.HitmanManager

import com.moczul.ok2curl.CurlInterceptor

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Модуль создания и настройки HTTP клиентов
 */
@Module
@InstallIn(SingletonComponent::class)
open class HttpClientModule {
    /**
     * Bundles the three qualified clients (general, media and Retrofit) into one CloudHttpClient,
     * so consumers of CloudHttpClient depend on whatever chains provideOkClient,
     * provideMediaOkClient and provideRetrofitOkClient build.
     */
    @Provides
    fun provideCloudHttpClient(
        @OkClient okClient: OkHttpClient,
        @MediaOkClient mediaOkClient: OkHttpClient,
        @RetrofitOkClient retrofitOkClient: OkHttpClient
    ) = CloudHttpClient.createClient(
        okClient, mediaOkClient, retrofitOkClient
    )

    /**
     * Клиент для работы с ремоут конфигом
     */
    @Provides
    @RemoteParamsClient
    open fun provideRemoteParamsClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: Lazy<TaggedTrafficInterceptor>,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): OkHttpClient = baseClient.newBuilder().apply {
        // The logging group is added first, so it is the outermost layer: it sees each request
        // before any interceptor added later in this builder and sees the response last.
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        // The dagger Lazy is wrapped rather than resolved, so building this client does not by
        // itself create TaggedTrafficInterceptor; InterceptorLazyWrapper decides when get() is
        // called.
        addNetworkInterceptor(InterceptorLazyWrapper(taggedTrafficInterceptor))
        // Inside with, the builder from apply is still an implicit receiver, so install() runs in
        // the RedirectAuthInterceptor scope against this builder.
        with(RedirectAuthInterceptor) { install() }
        with(VideoAuthInterceptor) { install() }
        // Adds OverquotaInterceptor and the network debug tools only when the cURL debug flag is
        // on; otherwise this call adds nothing.
        addDebugInterceptors()
    }.build()

    /**
     * Same shape as the albums client, but uses the default chain, which adds time-server,
     * meta-info and cURL tooling instead of the web URL parameters.
     */
    fun provideABTestClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        errorResponseInterceptor: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        // As a network interceptor it runs after all application interceptors and next to the
        // wire, so it sees each redirect hop separately and the final request headers.
        addNetworkInterceptor(taggedTrafficInterceptor)
        // The default chain ends with AuthInterceptor, so authentication wraps only what the
        // Hitman interceptor added after it does.
        addDefaultInterceptors(errorResponseInterceptor, vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            // Hitman is initialised before its interceptor is created, so createInterceptor is
            // only ever called after initHitman in this module.
            hitmanInitializer.initHitman()
            // Added last among application interceptors, so it sits innermost, just before
            // OkHttp's own stages; if creation throws, the client is still built without it.
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Albums client: logging, tagged-traffic accounting, then the web chain, which stamps the WEB
     * and R URL parameters before the other interceptors see the request.
     */
    @Provides
    @AlbumsOkClient
    fun provideAlbumsOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        errorResponseInterceptor: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        // UrlParamsInterceptor is first in this chain, so the time-server, URL-replace and auth
        // interceptors after it all see the URL with those parameters already added.
        addWebInterceptorChain(errorResponseInterceptor, vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }

    }.build()

    /**
     * Analytics client: only VPN throttling and optional Hitman, with no logging, traffic tagging
     * or auth, so its requests do not show up in the traffic logs.
     */
    @Provides
    @AnalyticOkClient
    fun provideAnalyticOkClient(
        baseClient: OkHttpClient,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // Throttling is the only fixed interceptor and therefore the outermost one for every
        // analytics request.
        addInterceptor(vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }

    }.build()

    /**
     * General client, also fed into CloudHttpClient; open, like the other open providers, so a
     * subclass module can override how it is built.
     */
    @Provides
    @OkClient
    open fun provideOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        errorResponseInterceptor: ErrorResponseInterceptor,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // Added before the logging group, so throttling wraps logging here, unlike the Retrofit,
        // uploader and stories clients where it comes after logging.
        addInterceptor(vpnThrottleInterceptor)    
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        with(RedirectAuthInterceptor) { install() }
        with(VideoAuthInterceptor) { install() }
        addDebugInterceptors()
        // Added after the redirect, video and debug interceptors, so it wraps only what follows
        // it, here the optional Hitman interceptor.
        addInterceptor(errorResponseInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Настроенный клиент для загрузки медиаконтента
     */
    @Provides
    @MediaOkClient
    fun provideMediaOkClient(
        context: Context,
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        appMetricsTracker: AppMetricsTracker,
        errorResponseInterceptor: ErrorResponseInterceptor,
        dravoTecProvider: DravoTecProvider,
        userAgentProvider: UserAgentProvider,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // The download-details listener is attached only outside Espresso runs; under Espresso the
        // media client has no event listener from this module.
        if (!EspressoDetector.isEspressoAvailable()) {
            // The listener gets two URL callbacks: isDravoTecHost selects which hosts count as
            // thumbnail downloads, and extractFileInfo produces the extension and alias attributes
            // reported with them under the given metric name.
            eventListener(
                MediaDownloadDetailsOkHttpEventListener(
                    appMetricsTracker,
                    AppLogger.MetricsConfigBuilder().build(),
                    context,
                    { url -> isDravoTecHost(dravoTecProvider, url) },
                    { url -> extractFileInfo(url) },
                    DefaultClock(),
                    "core_metrics_network_thumb_download_details"
                )
            )
        }
        // Media requests are logged like the others, but then traffic tagging is registered as an
        // application interceptor, not a network one.
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        // As an application interceptor it sees each call once, before redirects are followed,
        // unlike the network placement in the other clients.
        addInterceptor(taggedTrafficInterceptor)
        // Media chain order: error logging, error handling, thumbnail auth, no-cache handling
        // driven by remote params, throttling, then AuthInterceptor innermost.
        addMediaClientInterceptors(errorResponseInterceptor, userAgentProvider, remoteParamsProvider, vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Starts from the unqualified client and keeps its whole interceptor list, swapping only the
     * shared error handler for the R7 Office one; nothing else in the copied chain is changed.
     */
    @Provides
    @R7OfficeOkClient
    fun provideR7OfficeOkClient(
        client: OkHttpClient,
        errorResponseInterceptor: ErrorResponseInterceptor,
        @ErrorResponseInterceptorForR7Office r7OfficeResponseIntercepter: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): OkHttpClient = client.newBuilder().apply {
        // подменяем общий обработчик ошибок на обработчик R7 Office
        interceptors().replaceWhere(
            { this === errorResponseInterceptor },
            { r7OfficeResponseIntercepter }
        )
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            // Hitman is appended after the copied interceptors, so it stays innermost even though
            // the rest of the chain came from the base client.
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Built from a new OkHttpClient.Builder, so it shares no connection pool, dispatcher or
     * interceptors with the base client and carries only what is added here.
     */
    @Provides
    @OvidiusOkClient
    fun provideOvidiusOkClient(
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        @ErrorResponseInterceptorForOvidius errorResponseInterceptor: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): OkHttpClient = OkHttpClient.Builder().apply {
        // Unlike the other providers there is no baseClient here, so these logging interceptors
        // are the only ones ahead of the Ovidius auth.
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        // AuthInterceptor2 is created fresh for each client built, and sits after logging but
        // before the Ovidius error handler.
        addInterceptor(AuthInterceptor2())
        addNetworkInterceptor(taggedTrafficInterceptor)
        addInterceptor(errorResponseInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
        // Raises the read timeout to 60 seconds, above OkHttp's default of 10; the other timeouts
        // keep OkHttp's defaults because this builder is not derived from the base client.
        readTimeout(60, TimeUnit.SECONDS)
    }.build()

    /**
     * Клиент Retrofit
     */
    @Provides
    @RetrofitOkClient
    open fun provideRetrofitOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        errorResponseInterceptor: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // Retrofit client: same logging and tagging as the general client, then a chain matching
        // the default one but without the cURL interceptor.
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        // The network debug tools are still installed here when the cURL flag is on; only the
        // per-request cURL logging is left out.
        addRetrofitChain(errorResponseInterceptor, vpnThrottleInterceptor)

        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Search client: throttling outermost, then logging, the shared error handler, and the
     * Torlevan auth added last among the fixed interceptors.
     */
    @Provides
    @SearchOkClient
    fun provideSearchOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        dravoTecProvider: DravoTecProvider,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        errorResponseInterceptor: ErrorResponseInterceptor,
        vpnThrottleInterceptor : VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // Placed before logging so throttled search calls are handled before any logging
        // interceptor sees them.
        addInterceptor(vpnThrottleInterceptor)
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        addInterceptor(errorResponseInterceptor)
        // TorlevanAuthInterceptor comes after the error handler, so the error handler sees the
        // response only after Torlevan auth has run.
        addSearchChain(dravoTecProvider)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled() && remoteParamsProvider().isHitmanSearchEnabled()) {
            // Reached only when both the general Hitman flag and the search-specific flag are
            // true; either one being false keeps Hitman off this client.
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Stories client: logging and tagging, then the stories chain, which authenticates through
     * AuthHeaderInterceptor instead of AuthInterceptor.
     */
    @Provides
    @StoriesOkClient
    fun provideStoriesOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        errorResponseInterceptor: ErrorResponseInterceptor,
        userAgentProvider: UserAgentProvider,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor:VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        // The stories chain adds the cURL interceptor under the debug flag but never installs the
        // network debug tools.
        addStoriesChain(errorResponseInterceptor, userAgentProvider,vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Реализация HTTP клиента на okhttp
     */
    @Provides
    @UploaderOkClient
    fun provideUploaderOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: TaggedTrafficInterceptor,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        errorResponseInterceptor: ErrorResponseInterceptor,
        hitmanInitializer: HitmanInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        vpnThrottleInterceptor: VpnThrottleInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        // Uploader client: logging and tagging, then the shortest of the auth chains, without
        // time-server or meta-info interceptors.
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider
        )
        addNetworkInterceptor(taggedTrafficInterceptor)
        // Throttling precedes the error handler here, so throttled uploads are handled outside
        // error processing.
        addUploaderChain(errorResponseInterceptor, vpnThrottleInterceptor)
        // даем возможность включить 'Hitman' только из ремоут конфига
        if (remoteParamsProvider().isHitmanEnabled()) {
            hitmanInitializer.initHitman()
            addHitmanInterceptorSafe()
        }
    }.build()

    /**
     * Отчёты Hitman в аналитику
     */
    @Provides
    fun provideHitmanAnalytics(): HitmanAnalytics = HitmanAnalytics()

    /**
     * Перехватчик проверки VPN для клиента проверки VPN
     */
    @Provides
    fun provideVpnDetectInterceptor(): VpnDetectInterceptor = VpnDetectInterceptor(maxRetry = 3)

    /**
     * Инициализация Hitman
     */
    @Provides
    fun hitmanInitializer(
        context: Context,
        hitmanAnalytics: HitmanAnalytics,
        userAgentProvider: UserAgentProvider,
        remoteParamsProvider : @JvmSuppressWildcards Provider<RemoteParams>
    ): HitmanInitializer =
        HitmanInitializer(context, hitmanAnalytics, userAgentProvider, remoteParamsProvider)

    /**
     * VPN-check client: no Hitman and no throttling, so the check is not affected by the VPN
     * throttle it helps decide on.
     */
    @Provides
    @VpnCheckOkClient
    open fun provideVpnCheckOkClient(
        baseClient: OkHttpClient,
        taggedTrafficInterceptor: Lazy<TaggedTrafficInterceptor>,
        trafficLoggerInterceptor: TrafficLoggerInterceptor,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        errorResponseInterceptor: ErrorResponseInterceptor,
        vpnErrorInterceptorVpnCheck: VpnDetectInterceptor
    ): OkHttpClient = baseClient.newBuilder().apply {
        addLogInterceptors(
            trafficLoggerInterceptor = trafficLoggerInterceptor,
            remoteParamsProvider = remoteParamsProvider,
        )
        // Same lazy wrapping as the remote-config client, so the tagged-traffic interceptor is not
        // resolved when this client is built.
        addNetworkInterceptor(InterceptorLazyWrapper(taggedTrafficInterceptor))
        addInterceptor(TimeServerHelper.TimeServerInterceptor())
        addInterceptor(UrlReplaceInterceptor())
        addInterceptor(MetaInfoInterceptor())
        addInterceptor(errorResponseInterceptor)
        addInterceptor(AuthInterceptor())
        // VpnDetectInterceptor, built with maxRetry = 3 by its provider, is added last and so is
        // the innermost application interceptor, after AuthInterceptor.
        addInterceptor(vpnErrorInterceptorVpnCheck)
    }.build()

    /**
     * Chain helpers return the same builder so they can be chained; the public ones are reachable
     * outside this module, the rest only here.
     */
    companion object {
        // ErrorLogInterceptor goes first so it wraps the error handler and every media-specific
        // interceptor after it.
        private fun OkHttpClient.Builder.addMediaClientInterceptors(
            errorResponseInterceptor: ErrorResponseInterceptor,
            userAgentProvider: UserAgentProvider,
            remoteParams : Provider<RemoteParams>,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            // Order matters for the error handler: it sees responses only after the thumbnail
            // auth, no-cache, throttling and auth interceptors below it have run.
            addInterceptor(ErrorLogInterceptor())
            addInterceptor(errorResponseInterceptor)
            addInterceptor(ThumbAuthInterceptor(userAgentProvider))
            addInterceptor(NoCacheRequestInterceptor(remoteParams))
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(AuthInterceptor())
            return this
        }

        // Shared default chain; under the cURL flag it also logs each request as a cURL command
        // and installs the network debug tools on this builder.
        private fun OkHttpClient.Builder.addDefaultInterceptors(
            errorResponseInterceptor: ErrorResponseInterceptor,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            addInterceptor(TimeServerHelper.TimeServerInterceptor())
            addInterceptor(UrlReplaceInterceptor())
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(MetaInfoInterceptor())
            addInterceptor(errorResponseInterceptor)
            addInterceptor(AuthInterceptor())
            // The flag is checked when the client is built, so turning it on later does not change
            // clients that already exist.
            if (DebugFlags.isNeedCurl()) {
                // The anonymous logger forwards each generated cURL command to logCurlCommand,
                // which logs it at debug level with the cURL tag.
                addInterceptor(CurlInterceptor(object : com.moczul.ok2curl.logger.Logger { override fun log(message: String) = logCurlCommand(message) }))
                NetworkDebugTools.install(this)
            }
            return this
        }

        // Identical to addDefaultInterceptors except that, under the cURL flag, only the network
        // debug tools are installed and no cURL interceptor is added.
        private fun OkHttpClient.Builder.addRetrofitChain(
            errorResponseInterceptor: ErrorResponseInterceptor,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            addInterceptor(TimeServerHelper.TimeServerInterceptor())
            addInterceptor(UrlReplaceInterceptor())
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(MetaInfoInterceptor())
            addInterceptor(errorResponseInterceptor)
            addInterceptor(AuthInterceptor())
            // Debug tools are added after AuthInterceptor, so they see requests after
            // authentication.
            if (DebugFlags.isNeedCurl()) {
                NetworkDebugTools.install(this)
            }
            return this
        }

        // Stories variant of the media chain: no no-cache handling, and AuthHeaderInterceptor as
        // the innermost fixed interceptor.
        private fun OkHttpClient.Builder.addStoriesChain(
            errorResponseInterceptor: ErrorResponseInterceptor,
            userAgentProvider: UserAgentProvider,
            vpnThrottleInterceptor:VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            addInterceptor(ErrorLogInterceptor())
            addInterceptor(errorResponseInterceptor)
            addInterceptor(ThumbAuthInterceptor(userAgentProvider))
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(AuthHeaderInterceptor())
            // The cURL interceptor is added after auth, so logged commands include whatever
            // headers the interceptors above it set.
            if (DebugFlags.isNeedCurl()) {
                addInterceptor(CurlInterceptor(object : com.moczul.ok2curl.logger.Logger { override fun log(message: String) = logCurlCommand(message) }))
            }
            return this
        }

        // Uploader chain: URL replacement first, so throttling, error handling and auth all see
        // the replaced URL.
        private fun OkHttpClient.Builder.addUploaderChain(
            errorResponseInterceptor: ErrorResponseInterceptor,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            addInterceptor(UrlReplaceInterceptor())
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(errorResponseInterceptor)
            addInterceptor(AuthInterceptor())
            if (DebugFlags.isNeedCurl()) {
                NetworkDebugTools.install(this)
            }
            return this
        }

        // Web chain used by the albums client; unlike the default chain it has no meta-info
        // interceptor and no debug tooling.
        private fun OkHttpClient.Builder.addWebInterceptorChain(
            errorResponseInterceptor: ErrorResponseInterceptor,
            vpnThrottleInterceptor: VpnThrottleInterceptor
        ): OkHttpClient.Builder {
            // The two string arguments are passed as given to UrlParamsInterceptor, which is first
            // in this chain so later interceptors see its result.
            addInterceptor(UrlParamsInterceptor("WEB", "R"))
            addInterceptor(TimeServerHelper.TimeServerInterceptor())
            addInterceptor(UrlReplaceInterceptor())
            addInterceptor(vpnThrottleInterceptor)
            addInterceptor(errorResponseInterceptor)
            addInterceptor(AuthInterceptor())
            return this
        }

        // Adds the Torlevan auth interceptor alone; its position in the client depends on where
        // the caller invokes this helper.
        private fun OkHttpClient.Builder.addSearchChain(dravoTecProvider: DravoTecProvider): OkHttpClient.Builder {
            addInterceptor(TorlevanAuthInterceptor(dravoTecProvider))
            return this
        }

        // Creation of the Hitman interceptor is wrapped in runCatching so a failure becomes a
        // reported tracer packet and the client is still built without Hitman.
        private fun OkHttpClient.Builder.addHitmanInterceptorSafe() {
            runCatching {
                // If createInterceptor throws, addInterceptor is never reached, so the builder is
                // left unchanged.
                addInterceptor(HitmanManager.createInterceptor())
            }.onFailure { e ->
                packetOf(e).specify(TracerVisitor::class) { hitmanError(e) }.report()
            }

        }

        // Fills the tracer report with the thrown error and tags it with the hitman component so
        // these failures can be grouped.
        private fun TracerVisitor.hitmanError(e: Throwable) {
            setThrowable(e)
            setComponent("hitman")
        }

        // Debug log under the cURL tag; the message lambda just returns the command string it was
        // given.
        private fun logCurlCommand(curl: String) = CloudLogger.logDebug("cURL") {
            curl
        }

        // Public so other modules can reuse it; it adds the overquota interceptor and debug tools
        // only under the cURL flag and otherwise returns the builder untouched.
        fun OkHttpClient.Builder.addDebugInterceptors(): OkHttpClient.Builder {
            if (DebugFlags.isNeedCurl()) {
                addInterceptor(OverquotaInterceptor())
                NetworkDebugTools.install(this)
            }
            return this
        }

        // The four logging interceptors are always added in this order, so RequestLogInterceptor
        // is the innermost of them and ResponseLogInterceptor the outermost.
        fun OkHttpClient.Builder.addLogInterceptors(
            trafficLoggerInterceptor: TrafficLoggerInterceptor,
            remoteParamsProvider: Provider<RemoteParams>
        ): OkHttpClient.Builder = apply {
            // A new ResponseLogInterceptor and ServerResponseCollectorInterceptor are created on
            // every call, so each client gets its own instances, while the traffic logger is the
            // injected one.
            addInterceptor(ResponseLogInterceptor())
            addInterceptor(ServerResponseCollectorInterceptor())
            addInterceptor(trafficLoggerInterceptor)
            addInterceptor(RequestLogInterceptor(remoteParamsProvider))
        }
    }

    /**
     * Substring match on the host, so any host containing the thumbnail domain, including its
     * subdomains, counts as a thumbnail download.
     */
    private fun isDravoTecHost(
        dravoTecProvider: DravoTecProvider,
        httpUrl: HttpUrl
    ): Boolean = httpUrl.host.contains(dravoTecProvider.getDravoTec().thumbsDomain)

    /**
     * извлекает тип файла из переданного Url для скачивания файлов
     */
    private fun extractFileInfo(httpUrl: HttpUrl): Map<String, String> {
        // OkHttp's pathSegments is never empty, so last() is always defined; a URL ending in a
        // slash gives an empty last segment.
        val pathSegments = httpUrl.pathSegments
        // Example: for the path /x/albumA/photo.JPG the last segment photo.JPG splits into photo
        // and JPG; a segment with no dot yields the whole segment as the extension.
        val fileParams = pathSegments.last().split(".")
        val rawExt = fileParams.last()
        // The tracked extensions are read from the remote config singleton on every call and split
        // on commas into a set.
        val allowedExtensions = RemoteParams.getInstance().trackedFileExtensions().split(",").toHashSet()

        // Only the lowercased extension is compared, so only lowercase entries in the configured
        // list can match; for JPG with jpg configured, the result is JPG as written in the URL.
        val file_extension = if (rawExt.lowercase() in allowedExtensions) {
            rawExt
        } else {
            "unknown"
        }

        // Alias is the second path segment, albumA in the example above, so the URL needs at least
        // two path segments.
        return mapOf(
            "file_extension" to file_extension,
            "alias" to pathSegments[1]
        )
    }
}
