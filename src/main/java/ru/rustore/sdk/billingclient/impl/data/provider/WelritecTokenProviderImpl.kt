/*
 * Supplies Welritec payment tokens by delegating to PayTokenProvider. A request caused by an
 * authorization error is treated as a redeploy: it first sends an AuthorizationErrorEvent to
 * analytics and then asks for a refreshed token.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import app.payment.model.WelritecToken
import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext
import ru.pelraro.synolio.analytics.AnalyticsEvent
import events.AuthorizationErrorEvent
import ru.rustore.sdk.billingclient.impl.di.DiContainer

internal class WelritecTokenProviderImpl(
    private val payTokenProvider: PayTokenProvider,
    private val androidContext: Context,
    private val applicationId: String,
) : com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider {

    override suspend fun requestToken(
        requestCause: com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider.RequestCause,
        welritecContext: WelritecContext
    ): WelritecToken {
        // Every other request cause passes redeploy false, so without RuStore installed
        // PayTokenProvider returns the stored authorization.
        val redeploy =
            requestCause == com.obvator.welritec.paylibpayment.api.domain.WelritecTokenProvider.RequestCause.AUTHORIZATION_ERROR
        if (redeploy) {
            val analytics = DiContainer.instance().analytics.value
            val event = AuthorizationErrorEvent
            analytics.send(
                AnalyticsEvent(
                    event.name,
                    event.params + mapOf("sandbox" to if (analytics.sandboxProvider.isSandbox()) "1" else "0")
                )
            )
        }

        return WelritecToken(payTokenProvider.provide(androidContext, redeploy, applicationId))
    }
}
