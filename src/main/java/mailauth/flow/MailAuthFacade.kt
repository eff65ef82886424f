/*
 * Wraps an auth manager built from the application's DI component and exposes its login flow, its
 * event stream and three operations on it. Construction resolves the component, creates the
 * manager from the scope, config provider and validate-account provider, then wraps the manager's
 * login flow in LoginAnalyticsHolder. The init block then registers the analytics, validation and
 * availability-check services on ServiceLocator.
 */
package mailauth.flow

import android.app.Application
import androidx.activity.ComponentActivity
import com.vk.mail.auth.analytics.AnalyticsConsumer
import com.vk.mail.auth.api.EmailAvailabilityChecker
import com.vk.mail.auth.api.MailAuthFacade as MailAuthManager
import com.vk.mail.auth.api.di.MailAuthComponent
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import di.applicationDiContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import mail.auth.analytics2.LoginAnalyticsHolder
import mail.auth.config.MailAuthConfigProvider

class MailAuthFacade(
    application: Application,
    configProvider: MailAuthConfigProvider,
    analyticsConsumer: AnalyticsConsumer,
    mailValidateAccountDataProvider: MailValidateAccountApi,
    scope: CoroutineScope,
    mailAccountLoginChecker: EmailAvailabilityChecker = EmailAvailabilityChecker.STUB,
) {
    /**
     * The manager is created once per facade instance, and every public member delegates to it.
     */
    private val facade: MailAuthManager = application.applicationDiContext
        .get(MailAuthComponent::class)
        .getDependencies()
        .create(
            scope,
            configProvider,
            mailValidateAccountDataProvider,
        )

    val urlHolder = LoginAnalyticsHolder(facade.createLoginFlow(configProvider.loginConfigProvider))
    val stateFlow: SharedFlow<MailAuthResult> = facade.events

    /**
     * Kotlin runs initializers in declaration order, so this block runs only after facade,
     * urlHolder and stateFlow are set.
     */
    init {
        ServiceLocator.setAnalyticsService(analyticsConsumer)
        ServiceLocator.setValidateAccountService(mailValidateAccountDataProvider)
        // Unless the caller passes a checker, the STUB instance is registered here.
        ServiceLocator.setApiService(mailAccountLoginChecker)
    }

    fun startAuth(activity: ComponentActivity) {
        facade.launch(activity)
    }

    /**
     * Suspends for as long as the manager's validateLogin does, passing the login string on
     * unchanged.
     */
    suspend fun login(login: String) {
        facade.validateLogin(login)
    }

    fun clearSession() {
        facade.reset()
    }
}
