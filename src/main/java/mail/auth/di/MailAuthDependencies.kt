/*
 * Provides the auth feature's shared services through MailAuthDependencyContainer. Services this
 * class builds itself live in lazy properties, so every obtain* call for them returns the same
 * instance. obtainAuthModel, obtainConfig and obtainUiInfo do not cache anything and forward each
 * call to static accessors. Some services are wired to each other: analytics receives the logger
 * from obtainLogger, and the callback registrar receives the store from obtainSessionStore, and
 * each of these is built on demand at that point.
 */
package mail.auth.di

import app.auth.session.SessionStore2
import app.logging8.Logger2
import app.resources2.AppStringProvider
import app.resources2.StringProvider
import app.util.AuthLogger
import auth.mail.analytics.MailAuthAnalytics
import auth.token.UserSessionCleaner
import android.content.Context
import com.vk.auth.internal.d_2
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthModel
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.X1_2
import com.vk.mail.auth.impl.core.data.logout.LogoutRepositoryImpl
import com.vk.mail.auth.impl.core.domain.authcallback.AuthCallbackRegistrar
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.core.j_2
import com.vk.superapp.core.f_2
import dependencies.Dependencies
import deps.MailAuthDependencyContainer
import di.DiProvider
import log.tagged.VkcLoggerAdapter
import mailauth.flow.ServiceLocator

class MailAuthDependencies(
    appContext: Context,
    diContext: DiProvider
): MailAuthDependencyContainer {

    /**
     * Wraps AuthLogger in a VkcLoggerAdapter. obtainLogger returns this instance, and the
     * analytics factory reads it through obtainLogger.
     */
    private val sessionStore: VkcLoggerAdapter by lazy {
        createSessionStore()
    }

    private val accountProvider: SessionStore2 by lazy {
        createAccountProvider()
    }

    private val logoutRepository: LogoutRepositoryImpl by lazy {
        createLogoutRepository()
    }

    /**
     * An AppStringProvider over the application context, returned by obtainStringProvider.
     */
    private val mailStorage: AppStringProvider by lazy {
        createStorage(appContext)
    }

    private val authCallbackHandler: AuthCallbackRegistrar by lazy {
        createAuthCallbackHandler()
    }

    /**
     * Declared as Dependencies but built as MailAuthAnalytics. The first access also builds the
     * logger.
     */
    override val analytics: Dependencies by lazy {
        createAnalytics(diContext)
    }

    override fun obtainLogger(): Logger2 {
        return sessionStore
    }

    override fun obtainAuthModel(): AuthModel {
        // Not cached here, so each call asks d_2.y() again.
        return d_2.y()
    }

    override fun obtainSessionStore(): SessionStore2 {
        return accountProvider
    }

    override fun obtainConfig(): f_2.i_2 {
        return j_2.s()
    }

    override fun obtainUserSessionCleaner(): UserSessionCleaner {
        return logoutRepository
    }

    override fun obtainUiInfo(): X1_2 {
        return d_2.m()
    }

    override fun obtainAuthCallbackRegistrar(): AuthCallbackRegistrar {
        return authCallbackHandler
    }

    override fun obtainStringProvider(): StringProvider {
        return mailStorage
    }

    /**
     * dialogAnalytics comes from the c0() member of the scoped SakAnalyticsComponent that
     * diContext returns.
     */
    private fun createAnalytics(diContext: DiProvider): MailAuthAnalytics {
        return MailAuthAnalytics(
            libverifyController = d_2.s(),
            analyticsService = ServiceLocator.getAnalyticsService(),
            dialogAnalytics = diContext.getScopedComponent(
                SakAnalyticsComponent::class
            ).c0(),
            loggerFactory = obtainLogger()
        )
    }

    private fun createStorage(context: Context): AppStringProvider {
        return AppStringProvider(
            context.applicationContext
        )
    }

    private fun createSessionStore(): VkcLoggerAdapter {
        return VkcLoggerAdapter(AuthLogger)
    }

    private fun createAccountProvider(): SessionStore2 {
        return SessionStore2()
    }

    private fun createLogoutRepository(): LogoutRepositoryImpl {
        return LogoutRepositoryImpl(
            authLib = VkClientAuthLib
        )
    }

    /**
     * sessionStore is the same SessionStore2 that obtainSessionStore hands to other callers.
     */
    private fun createAuthCallbackHandler(): AuthCallbackRegistrar {
        return AuthCallbackRegistrar(
            authLib = AuthLib,
            sessionStore = obtainSessionStore()
        )
    }
}
