/*
 * Holds a replaceable AnalyticsLogger, which starts as an object that keeps every default, and
 * routes screen errors and auth results to it. Assigning listener redirects all later reports.
 */
package ru.pelraro.id.core.config.analytics

import android.os.Bundle
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.models.authresult.MailIdAuthType

object AnalyticsTracker {

    var listener: AnalyticsLogger = object : AnalyticsLogger {

    }

    fun reportError(screen: String, authType: MailIdAuthType, t: Throwable) {
        listener.onScreenError(screen, authType, t, t is NoNetworkException)
    }

    fun reportAuthResult(authType: MailIdAuthType, data: Bundle?) {
        listener.onAuthData(authType, data)
    }

}
