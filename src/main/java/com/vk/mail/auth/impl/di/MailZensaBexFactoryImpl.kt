/*
 * Assembles a MailZensaBexImpl facade from a caller-supplied coroutine scope, config provider and
 * account validation source. The long-lived dependencies come from the constructor. Each create
 * call builds fresh helpers for its facade: a redirect resolver, a logger adapter and a login use
 * case factory. Coroutine dispatchers are read from CoreDispatchers at create time.
 */
package com.vk.mail.auth.impl.di

import android.content.Context
import app.mail.login.LoginUseCaseFactory
import app.mail.login.MailRedirectResolver
import app.util.AuthLogger
import com.vk.mail.auth.api.MailAuthFacade
import com.vk.mail.auth.impl.feature.activity.ActivityResultMapper
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.auth.passkey.PasskeyNativeAvailabilityResolver
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.trustedhash.di.TrustedHashComponent
import kotlinx.coroutines.CoroutineScope
import log.tagged.VkcLoggerAdapter
import mail.auth.config.MailAuthConfigProvider

class MailZensaBexFactoryImpl(
    private val appContext: Context,
    private val trustedHashComponent: TrustedHashComponent,
    private val passkeyNativeAvailabilityResolver: PasskeyNativeAvailabilityResolver,
    private val analyticsComponent: SakAnalyticsComponent,
    private val deviceIdProvider: () -> String
) : MailAuthFacade.MailAuthFacadeFactory {

    /**
     * Nothing is cached, so two calls yield two facades, each with its own launcher field and
     * event flow.
     */
    override fun create(
        scope: CoroutineScope,
        configProvider: MailAuthConfigProvider,
        mailValidateAccountDataProvider: MailValidateAccountApi
    ): MailAuthFacade {
        // This one resolver instance goes both to ActivityResultMapper and to the facade, so
        // activity results and direct launches map flow types the same way.
        val mailAuthTypeMapper = MailRedirectResolver(analyticsComponent.dialogAnalytics.eventTracker())
        // The facade derives its tagged loggers from this adapter, and the login use case receives
        // it as well.
        val baseLogger = VkcLoggerAdapter(AuthLogger)
        // validateAccountByLoginFactory only holds its inputs here; the facade creates the use
        // case lazily on first validation.
        return MailZensaBexImpl(
            tracker = FunnelStatTracker,
            validateAccountByLoginFactory = LoginUseCaseFactory(
                appContext = appContext,
                trustedHashComponent = trustedHashComponent,
                passkeyNativeAvailabilityResolver = passkeyNativeAvailabilityResolver,
                analyticsComponent = analyticsComponent,
                mailValidateAccountDataProvider = mailValidateAccountDataProvider
            ),
            baseLogger = baseLogger,
            resultMapper = ActivityResultMapper(mailAuthTypeMapper),
            mailAuthTypeMapper = mailAuthTypeMapper,
            ioDispatcher = CoreDispatchers.getDispatchers().getIo(),
            defaultDispatcher = CoreDispatchers.getDispatchers().getDefault(),
            mainDispatcher = CoreDispatchers.getDispatchers().getMain(),
            authScope = scope,
            mailAuthConfigProvider = configProvider,
            deviceIdProvider = deviceIdProvider
        )
    }
}
