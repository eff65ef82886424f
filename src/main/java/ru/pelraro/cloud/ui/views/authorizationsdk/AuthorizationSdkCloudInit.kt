package ru.pelraro.cloud.ui.views.authorizationsdk

import accountmode.AccountModeProvider
import accountmode.ActiveAccountModeProvider
import accounts3.LoginChecker
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import ru.pelraro.authorizationsdk.feature.registration.data.SignupSession
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.id.core.AuthSdkConfig
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.RequestTimeoutStorage
import socialrepository.DeviceSocialAuthRepository

/**
 * Starts the authorization SDK for the cloud app with the settings built for Mail ID.
 */
object AuthorizationSdkCloudInit {

    fun initialize(
        context: Context,
        dravoTecProvider: DravoTecProvider,
        authSdkConfig: AuthSdkConfig,
        f: () -> Boolean,
        preInitializedHelper: CloudBaseApplication.ApplicationEarlyEntryPoint,
    ) {
        // The enabled check is read again here, so a config switched off meanwhile starts nothing.
        if (!f()) return
        val application = context.applicationContext as Application
        AuthorizationSdk.initialize(
            appStartupScope = preInitializedHelper.applicationCoroutineScope(),
            application = application,
            accountManager = AccountManager.get(application),
            accountType = "ru.pelraro.cloud",
            activeAccountModeProvider = object : ActiveAccountModeProvider {},
            externalOkHttpClient = authSdkConfig.httpClient,
            socialLoginInfoHolderProvider = CloudAccountModeProvider,
            networkType = null,
            socialAuthRepository = DeviceSocialAuthRepository(AccountManager.get(application)),
            childRegHelper = NoSignupSession,
            clientId = dravoTecProvider.getDravoTec().clientId,
            accountLoginChecker = DeviceLoginChecker,
        )
        AuthorizationSdk.setConfig(CloudAuthorizationConfig(authSdkConfig, dravoTecProvider.getDravoTec().clientId))
        // The sign-in screen reads the switch from MailId.config and waits for MailId.isInitialized
        // (MainAuthFragment); with the SDK on, the app skips configureMailId, so the config is set here.
        MailId.setupSdk(
            application = application,
            preferences = RequestTimeoutStorage,
            config = authSdkConfig,
            isDebug = false,
            executionScope = preInitializedHelper.applicationCoroutineScope(),
            logger = { _, _ -> },
        )
    }

    /** The cloud app never binds an email to another account while logging in. */
    private object CloudAccountModeProvider : AccountModeProvider {
        override val isCurrentlyBindingEmail: Boolean = false
        override fun clear() = Unit
    }

    /** The cloud app runs no child sign-up, so there is no session to hold. */
    private object NoSignupSession : SignupSession {
        override val sessionToken: String = ""
        override val accounts: List<String> = emptyList()
        override suspend fun clearSession() = Unit
    }

    /** A login is taken when an account of that name is already on the device for this app. */
    private object DeviceLoginChecker : LoginChecker {
        override fun isLoginTaken(context: Context, login: String): Boolean =
            AccountManager.get(context).accounts.any { it.name.equals(login, ignoreCase = true) }

        override fun checkEmailsExist(context: Context, emails: List<String>): Map<String, Boolean> =
            emails.associateWith { isLoginTaken(context, it) }
    }
}
