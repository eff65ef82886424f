/*
 * Assembles the Welritec component from caller-supplied services, fills any gaps with defaults,
 * and returns the tool providers it exposes. One ConfigAdapter and one FeatureProviders instance
 * feed the domain, logging, payment, platform and native dependency groups. Each group is wrapped
 * in an anonymous object or a local class that only carries values. These groups and a network
 * tools provider go to WelritecComponent.create in a single call. Nothing is cached in this
 * object, so each call creates new wrappers and providers.
 */
package welritec.tools

import welritec.analytics.CustomAnalytics
import android.content.Context
import app.deeplink3.DeeplinkSupport
import app.di.component.WelritecPlatformDependencies
import app.di.provider.DependencyHolder
import app.di.provider.DependencyProvider
import app.di6.WelritecComponent
import app.domain.DomainDependenciesProvider
import app.info.AppInfo2
import app.logging2.Loggable
import app.logging2.LoggerFactory
import app.welritec.context.WelritecFlags
import app.welritec.context.WelritecNameProvider
import app.welritec.context.Provider2
import app.welritec.events.EventSink
import com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider
import welritec.nativeapi.FlowDelegate
import logging2.LoggingDependencies
import welritec.config.ConfigAdapter
import welritec.config.DefaultConfigProvider
import welritec.config.FeatureProviders
import welritec.config.NetworkToolsConfig
import payment.di.WelritecDependencies
import payment.di.WelritecPaymentDependencies
import welritec.deviceauth.DeviceAuthSource
import payment.config.DefaultSdkConfig
import payment.config.FallbackConfig
import payment.config.ThemeSettings
import welritec.configholder.ConfigHolder

object WelritecComponentFactory {
    /**
     * JvmStatic lets Java call this as a static method. Only appContext and tokenProvider are
     * required, and debugLogs defaults to false, which drops the external logger factory.
     */
    @JvmStatic
    fun createComponent(
        appContext: Context,
        tokenProvider: WelritecTokenProvider,
        backendUrlProvider: WelritecNameProvider? = null,
        deepLinkHandler: DeeplinkSupport? = null,
        deviceZensaBex: DeviceAuthSource? = null,
        welritecSdkConfig: ThemeSettings? = null,
        configProvider: Provider2? = null,
        clientInfoProviderOverrides: AppInfo2? = null,
        externalWelritecLoggerFactory: LoggerFactory? = null,
        customWelritecAnalytics: CustomAnalytics? = null,
        debugLogs: Boolean = false
    ): WelritecToolsProviders {
        val newConfig = ConfigAdapter(welritecSdkConfig)
        // Its three features feed different groups: loggingFeature becomes the domain
        // dependencies, networkFeature the payment sdkConfig and paymentFeature the native
        // eventSink.
        val featureProviders = FeatureProviders()

        val domainDependencies = object : DomainDependenciesProvider {
            // This is read once when the object is built, so getDependencies returns the same
            // instance every time.
            private val dependencies = featureProviders.loggingFeature

            override fun getDependencies(): ConfigHolder {
                return dependencies
            }
        }

        val loggingDependencies = object : LoggingDependencies {
            // The base logger is created from the adapter once, when this object is constructed,
            // not on each getLogger call.
            private val loggerValue = newConfig.createBaseConfig()
            override fun getLogger(): Loggable = loggerValue
            // The external logger factory is only used when debug logs are enabled
            private val loggerFactory = if (debugLogs) externalWelritecLoggerFactory else null

            override val loggerConfig: LoggerFactory?
                get() = loggerFactory
        }

        // One set of properties satisfies both WelritecPaymentDependencies and
        // WelritecDependencies, so a single holder object serves both roles.
        class WelritecConfigHolder(
            override val configProvider: Provider2,
            override val backendUrlProvider: WelritecNameProvider?,
            override val clientInfoOverrides: AppInfo2,
            override val tokenProvider: WelritecTokenProvider,
            override val sdkConfig: WelritecFlags
        ) : WelritecPaymentDependencies, WelritecDependencies

        // Client info overrides, when given, are wrapped in a FallbackConfig layered over
        // DefaultSdkConfig; with no overrides, DefaultSdkConfig is used alone. A null
        // configProvider becomes a new DefaultConfigProvider.
        val welritecConfigHolder = WelritecConfigHolder(
            configProvider = configProvider ?: DefaultConfigProvider(),
            backendUrlProvider = backendUrlProvider,
            clientInfoOverrides = clientInfoProviderOverrides?.let { FallbackConfig(DefaultSdkConfig, it) }
                ?: DefaultSdkConfig,
            tokenProvider = tokenProvider,
            sdkConfig = featureProviders.networkFeature
        )

        val platformDependencies = object : WelritecPlatformDependencies {
            override val context: Context = appContext
        }

        // As with WelritecConfigHolder, one property set implements both DependencyHolder and
        // DependencyProvider.
        class WelritecNativeDependencies(
            override val analytics: CustomAnalytics?,
            override val flowHelper: FlowDelegate,
            override val configProvider: Provider2,
            override val deepLinkHandler: DeeplinkSupport?,
            override val deviceZensaBex: DeviceAuthSource?,
            override val eventSink: EventSink
        ) : DependencyHolder, DependencyProvider

        // A second DefaultConfigProvider is created here when configProvider is null, separate
        // from the one in welritecConfigHolder.
        val welritecDependencies = WelritecNativeDependencies(
            analytics = customWelritecAnalytics,
            flowHelper = newConfig.createThemeConfig(),
            configProvider = configProvider ?: DefaultConfigProvider(),
            deepLinkHandler = deepLinkHandler,
            deviceZensaBex = deviceZensaBex,
            eventSink = featureProviders.paymentFeature
        )

        // This receives configProvider as passed, possibly null, and not the DefaultConfigProvider
        // substitute that the two holders use.
        val networkToolsConfig = NetworkToolsConfig(configProvider)

        // Only the dependencies property of the built component is returned to the caller.
        return WelritecComponent.create(
            externalWelritecNetworkToolsFactoryProvider = networkToolsConfig.createProvider(),
            welritecDomainDependencies = domainDependencies,
            welritecLoggingDependencies = loggingDependencies,
            welritecPaymentDependencies = welritecConfigHolder,
            welritecPlatformDependencies = platformDependencies,
            welritecNativePayMethodsDependencies =welritecDependencies
        ).dependencies
    }
}
