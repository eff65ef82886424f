/*
 * Builds the application's shared OkHttpClient and the parts it is made from. provideOkHttpClient
 * takes the TLS manager, DNS resolver, connection pool and timeout interceptor from the other
 * providers here, stacks its interceptors, lets TlsManager and OkHttpConfigurator adjust the
 * builder, and sets DNS last. Remote parameters reach the client in two ways: the retry switch
 * reads them on each request, and the timeout interceptor receives them as a flow. The DNS
 * resolver and the timeout interceptor send their outcomes to reporting packets through the
 * private report helpers.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import app.dns.CachingDnsResolver
import app.hilt.entry.EarlyEntryPoint
import events.NoOpEventListenerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.OkHttpClient
import app.net.retry.RetryWithBackoffInterceptor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor
import ru.pelraro.cloud.data.api.UserAgentInterceptor
import ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor
import ru.pelraro.cloud.net.base.OkHttpConfigurator
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.errorPacket
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.packets.forCollector
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ssl.TlsManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import network.tls.DefaultTlsManager

/**
 * HTTP client configuration module
 */
@Module
@InstallIn(SingletonComponent::class)
open class HttpClientBaseModule {

    /**
     * Singleton, so every injection shares one client, one connection pool and one retry
     * interceptor. Application interceptors run in the order they are added, so the retry switch
     * wraps the user-agent and timeout interceptors, and every call it forwards down the chain
     * passes through both.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        tlsManager: TlsManager,
        timeoutConfigInterceptor: TimeoutConfigurationInterceptor,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        userAgentProvider: UserAgentProvider,
        dns: Dns,
        connectionPool: ConnectionPool
    ): OkHttpClient {
        // Created once per client and shared by all requests; the lambda below only decides, call
        // by call, whether to use it.
        val retryInterceptor = RetryWithBackoffInterceptor()

        // configureClient receives the fully prepared builder and the TLS manager, and the builder
        // it returns is the one used from here on.
        val clientBuilder = TlsManager.configureClient(
            OkHttpClient.Builder()
                .eventListenerFactory(NoOpEventListenerFactory())
                .connectionPool(connectionPool)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .pingInterval(15, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    if (remoteParamsProvider.get().isRetryInterceptorEnabled()) {
                        // The flag is read from the current RemoteParams on every request, so a
                        // remote change takes effect without rebuilding the client.
                        retryInterceptor.intercept(chain)
                    } else {
                        // With the flag off, the original request goes on with no retry wrapping.
                        chain.proceed(chain.request())
                    }
                }
                .addInterceptor(UserAgentInterceptor(userAgentProvider))
                .addInterceptor(timeoutConfigInterceptor),
            tlsManager
        )

        clientBuilder.let {
            // Runs after the TLS step and before dns and retryOnConnectionFailure are set, so
            // those two calls below override anything the configurator sets for them.
            OkHttpConfigurator.configure(it, remoteParamsProvider)
        }

        return clientBuilder
            .dns(dns)
            .retryOnConnectionFailure(true)
            .build()
    }

    private fun reportDnsRetryResult(isSuccess: Boolean) {
        // Sends is_success as the string true or false, addressed to the MyTrackerVisitor
        // collector; its only caller is the resolver callback in provideDnsResolver.
        eventPacket("DnsLookup_Retry_Result", mapOf("is_success" to isSuccess.toString()))
            .forCollector(MyTrackerVisitor::class)
            .report()
    }

    private fun reportError(throwable: Throwable) {
        // Serves as the onConfigError handler of the timeout interceptor.
        errorPacket(throwable).report()
    }

    @Provides
    fun provideConnectionPool(): ConnectionPool {
        // Keeps at most 5 idle connections and evicts each after 5 idle minutes. Unscoped, so each
        // injection gets a new pool, and the singleton client keeps the one it received.
        return ConnectionPool(5, 5, TimeUnit.MINUTES)
    }

    /**
     * Provides the DNS resolver for OkHttp client
     */
    @Provides
    fun provideDnsResolver(): Dns {
        // Each result the resolver passes to this callback becomes a DnsLookup_Retry_Result event.
        return CachingDnsResolver(object : CachingDnsResolver.LookupResultCallback {
            override fun onResult(isSuccessResolve: Boolean) = reportDnsRetryResult(isSuccessResolve)
        })
    }

    @Provides
    fun provideTaggedTrafficInterceptor(monitor: TaggedTrafficMonitor): TaggedTrafficInterceptor {
        // Asks the monitor for an interceptor labelled cloud.
        return monitor.createInterceptor("cloud")
    }

    @Provides
    fun provideTimeoutConfigurationInterceptor(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope
    ): TimeoutConfigurationInterceptor {
        // The interceptor receives the timeout part of every RemoteParams emission, the injected
        // scope, and reportError for configuration failures.
        return TimeoutConfigurationInterceptor(
            paramsFlow = remoteParamsProvider.subscribe().map { it.timeoutConfiguration() },
            scope = coroutineScope,
            onConfigError = { reportError(it) }
        )
    }

    @Provides
    fun provideTlsManager(): TlsManager {
        // Unscoped, so each injection gets a new DefaultTlsManager.
        return DefaultTlsManager()
    }

    /**
     * Lets code that is not built by injection fetch the singleton client through this entry
     * point.
     */
    @EarlyEntryPoint
    interface OkHttpClientProvider {
        fun getClient(): OkHttpClient
    }
}
