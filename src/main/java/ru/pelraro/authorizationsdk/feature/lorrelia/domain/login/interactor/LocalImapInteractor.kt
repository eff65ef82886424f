/*
 * Logs a user into an IMAP account: the address's domain decides whether OAuth applies and which
 * provider source to use, then credentials are checked and a mail store is opened. login resolves
 * the domain and finds provider info, taking it from the custom settings if they are passed or
 * else from default settings built for the domain. executeCredentials then runs the credential
 * check and the login and maps their outcomes to LoginResult2. After a successful login, the
 * settings that were used are encoded, saved through the settings processor and attached to the
 * result.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor

import auth6.AuthResult2
import auth6.DomainChecker
import app.extensions.toAccountConfig
import analytics.ImapAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providers.ImapSource
import ru.pelraro.authorizationsdk.domain.model.serversettings.ServerSettings
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsRepositoryImpl
import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsResult
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.LorreLiaSerializable
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.ImapCredentialsAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginResult
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.providerInfo.ProviderInfoUseCase
import ru.pelraro.util.log.InternalLogger
import util2.afterAt

class LocalImapInteractor(
    private val providerParser: ProviderParserAuthSdk,
    private val imapOAuthStateUseCase: DomainChecker,
    private val providerInfoUseCase: ProviderInfoUseCase,
    private val credentialsRepositoryImpl: CheckCredentialsRepositoryImpl,
    private val repository: LoginExecutor,
    private val analytics: AuthActivityCallback,
    private val imapAnalytics: ImapAnalytics,
    private val imapSettingsProcessor: ImapSettingsProcessorAuthSdk,
    defaultDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
) {

    private val logger = baseLogger.createLogger(tag = "LocalImapInteractor")

    private val scope = CoroutineScope(defaultDispatcher)

    /**
     * Started at construction so that the processor's pending jobs are awaited in the background.
     * login never waits for this coroutine.
     */
    init {
        scope.launch {
            imapSettingsProcessor.awaitJobs()
        }
    }

    /**
     * Returns NotSupported early when the domain check rejects the domain or no provider source
     * can be found. Otherwise it returns whatever executeCredentials produces.
     */
    suspend fun login(
        login: String,
        password: String,
        customServerParams: ServerSettings?,
    ): LoginResult2 {
        val domain = login.afterAt()
        imapAnalytics.onDomainResolved(domain)

        // NotSupported ends the login before any provider lookup. Success only supplies the OAuth
        // flag that is passed to the credential check.
        val isAccountUseOauth: Boolean = when (val result = imapOAuthStateUseCase.resolve(domain)) {
            is AuthResult2.Success -> {
                result.isDomainUseOauth
            }

            is AuthResult2.NotSupported -> {
                logger.d("domain $domain NotSupported")
                return LoginResult2.NotSupported
            }
        }

        // Set only when this method builds default settings itself. A later login failure is then
        // reported as NotSupported instead of as the failure.
        var isDefaultParamsCheck = false
        var serverSettings: ServerSettings? = customServerParams

        // With custom params, a missing source is final. Without them, a second lookup uses
        // default settings created for the domain, and those settings also become the ones saved
        // on success.
        val providersInfo: ImapSource = providerInfoUseCase.getImapSource(
            domain = domain,
            customProviderInfo = customServerParams?.toAccountConfig(domain)
        )
            ?: if (customServerParams != null) {
                analytics.onErrorForMode("no_imap_custom_params", "null")
                logger.e("provider info is not found!")
                return LoginResult2.NotSupported
            } else {
                val defaultConfig = ServerSettings.createForDomain(domain, true)
                isDefaultParamsCheck = true
                serverSettings = defaultConfig
                providerInfoUseCase.getImapSource(
                    domain = domain,
                    customProviderInfo = defaultConfig.toAccountConfig(domain)
                ) ?: run {
                    analytics.onErrorForMode("no_imap_default_params", "null")
                    logger.e("provider info is not found!")
                    return LoginResult2.NotSupported
                }
            }

        return executeCredentials(
            login = login,
            password = password,
            isAccountUseOauth = isAccountUseOauth,
            providersInfo = providersInfo,
            domain = domain,
            isDefaultParamsCheck = isDefaultParamsCheck,
            customServerSettings = serverSettings
        )
    }

    private suspend fun executeCredentials(
        login: String,
        password: String,
        isAccountUseOauth: Boolean,
        providersInfo: ImapSource,
        domain: String,
        isDefaultParamsCheck: Boolean,
        customServerSettings: ServerSettings?,
    ): LoginResult2 {
        // Credentials are checked first, and only a Success result leads to an actual login
        // through tryLogin.
        return when (val credentialsResult =
            checkCredentials(login, password, isAccountUseOauth, providersInfo)) {
            is CheckCredentialsResult.Success -> {
                when (val exec = tryLogin(providersInfo, credentialsResult.credentials)) {
                    is LoginResult2.Success -> {
                        imapAnalytics.onLoginSuccess()

                        // Custom or default settings take priority: they are encoded, logged and
                        // saved for the domain. Only when there are none does the provider info's
                        // own serialization apply, and only if it is LorreLiaSerializable.
                        var serializedParams: String? = null
                        customServerSettings?.let {
                            serializedParams = providerParser.encodeConfig(domain, it)
                            imapAnalytics.onSettingsSaved(domain)
                            imapSettingsProcessor.saveImapSettings(domain, serializedParams)
                        }
                        // Fall back to the provider info's own serialized form
                        if (serializedParams == null) {
                            serializedParams =
                                (exec.providersInfo as? LorreLiaSerializable)?.serialize()
                        }
                        // Reported but not fatal: the Success is still returned, with
                        // serializedParams left null.
                        if (serializedParams == null) analytics.onErrorForMode(
                            error = "no_imap_params",
                            mode = "null"
                        )
                        // serializedParams is declared in the class body rather than the
                        // constructor, so it is set after construction and takes no part in
                        // equals, hashCode or copy.
                        exec.apply {
                            this.serializedParams = serializedParams
                        }
                    }

                    else -> {
                        // A failed login with settings built from defaults is reported as
                        // NotSupported, not as LoginFail or MessagingExc.
                        if (isDefaultParamsCheck) {
                            imapAnalytics.onNotSupported(domain)
                            return LoginResult2.NotSupported
                        }

                        // Analytics receives the simple class name of the failure, for example
                        // "LoginFail" or "MessagingExc".
                        imapAnalytics.onError(exec.javaClass.simpleName.toString())
                        exec
                    }
                }
            }

            CheckCredentialsResult.NotSupported -> {
                imapAnalytics.onNotSupported(domain)
                LoginResult2.NotSupported
            }
        }
    }

    /**
     * Passes everything straight to the repository. The Boolean it is the OAuth flag resolved in
     * login.
     */
    private fun checkCredentials(
        login: String,
        password: String,
        it: Boolean,
        providerInfo: ImapSource
    ): CheckCredentialsResult {
        return credentialsRepositoryImpl.checkCredentials(
            login = login,
            password = password,
            isAccountUseOauth = it,
            providerInfo = providerInfo
        )
    }


    /**
     * Keeps the provider source next to the opened store on success so that executeCredentials can
     * serialize it later. A messaging error keeps its message text.
     */
    private suspend fun tryLogin(
        providersInfo: ImapSource,
        credentials: ImapCredentialsAuthSdk,
    ): LoginResult2 {
        return when (val result = repository.login(credentials)) {
            is LoginResult.Success -> LoginResult2.Success(
                store = result.store,
                providersInfo = providersInfo,
            )

            is LoginResult.LoginFailed -> LoginResult2.LoginFail
            is LoginResult.MessagingExc -> LoginResult2.MessagingExc(
                result.message
            )
        }
    }
}
