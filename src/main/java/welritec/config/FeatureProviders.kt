/*
 * Fixed feature flags exposed through three interfaces. Logging always reports enabled, and the
 * network flag is always true. The payment flags return constants: false for debug and verbose,
 * true for the rest. Nothing is read from configuration, so every FeatureProviders instance gives
 * the same answers.
 */
package welritec.config

import events.EventSink
import features.ConfigHolder
import app.welritec.context.WelritecFlags

internal class FeatureProviders {
    val loggingFeature: ConfigHolder = LoggingFeatureProvider()
    val paymentFeature: EventSink = PaymentFeatureProvider()
    val networkFeature: WelritecFlags = NetworkFeatureProvider()

    private class LoggingFeatureProvider : ConfigHolder {
        override fun isEnabled(): Boolean = true
    }

    private class PaymentFeatureProvider : EventSink {
        /**
         * The return types allow null, but none of these overrides ever returns it.
         */
        override fun isDebug(): Boolean? = false
        override fun isPushEnabled(): Boolean? = true
        override fun isNotificationsEnabled(): Boolean? = true
        override fun isCrashReportingEnabled(): Boolean? = true
        override fun isVerbose(): Boolean? = false
        override fun isMetricsEnabled(): Boolean? = true
        override fun isTrackingEnabled(): Boolean? = true
        override fun isSendEnabled(): Boolean? = true
        override fun isCacheEnabled(): Boolean? = true
    }

    private class NetworkFeatureProvider : WelritecFlags {
        override fun getOptionalFlag(): Boolean? = true
    }
}
