/*
 * Turns each successful VK ID exchange result into one UI effect for the auth screen, chosen by
 * the screen mode that is active. The init block collects the non-null results of the finish use
 * case on the IO dispatcher and passes each one to onNewEvent. onNewEvent checks config readiness
 * and the mode, then hands off to processSuccessAuth, which picks exactly one branch. Every branch
 * of processSuccessAuth ends in emitEvent, which resets the mode to None, reports the result to
 * analytics and emits the effect on events. The screen must call setMode before a result arrives,
 * or the result is dropped and only the previous mode is reported.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

import app.auth.email.EmailRepository
import auth.bind.BindResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.authorizationsdk.domain.model.exchange.AuthState
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdState
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger.SocialBindType
import ru.pelraro.credentialsexchanger.domain.Client
import ru.pelraro.social_auth.utils.extractToken
import ru.pelraro.util.log.InternalLogger
import util2.simpleClassName

class JaldeVanDelegate(
    baseLogger: InternalLogger,
    private val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val jaldeVanAnalytics: VkAuthListener,
    private val clientApp: Client,
    private val fromCloudLogin: Boolean,
    private val isConfigsReady: () -> Boolean,
    private val isSocialAccountEnabled: Boolean,
    private val bindNewMailUseCase: MailTokenAuthUseCase,
    private val accountManagerRepository: EmailRepository,
    private val finishVkIdConsumerUseCase: FinishVkIdState,
    private val progressState: MutableStateFlow<Boolean>,
) {
    private val logger = baseLogger.createLogger("JaldeVanDelegate")
    @Volatile
    private var mode: AuthScreen = AuthScreen.None
    /**
     * Holds the mode that was active when a non-None mode was last set. setMode(None) and
     * emitEvent leave it unchanged, and it is only used for the analytics report in onNewEvent.
     */
    private var previousMode: AuthScreen = AuthScreen.None

    /**
     * Created with no replay and no extra buffer. An effect emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it.
     */
    val events = MutableSharedFlow<VkAuthEffect>()

    init {
        // Runs for the life of scope. A null state is skipped, so only real exchange results reach
        // onNewEvent.
        scope.launch(ioDispatcher) {
            finishVkIdConsumerUseCase.state
                .filterNotNull()
                .collect(::onNewEvent)
        }
    }

    /**
     * The mode is cleared synchronously, before the launched coroutine runs. A later result
     * therefore finds None in onNewEvent and is ignored until setMode is called again.
     */
    private fun emitEvent(event: VkAuthEffect) {
        mode = AuthScreen.None
        scope.launch(ioDispatcher) {
            // The analytics string is the error text for Error effects and the class's simple name
            // for any other effect.
            val result = when (event) {
                is VkAuthEffect.Error -> event.error
                else -> event.simpleClassName()
            }
            logger.d("result = $result")
            jaldeVanAnalytics.onResult(result)
            events.emit(event)
        }
    }

    /**
     * Uses the first account of type "e" and takes the token from its authUrl. A missing account
     * or a null or blank token yields Error("AgTokenEmpty") rather than an auth attempt.
     */
    private fun processAgTokenAuth(auth: ExchangeVkidResult.Success) {
        val account = auth.accounts.firstOrNull { it.type == "e" }
        val agToken = account?.authUrl?.extractToken()
        if (account == null || agToken.isNullOrBlank()) {
            emitEvent(VkAuthEffect.Error("AgTokenEmpty"))
            return
        } else {
            emitEvent(VkAuthEffect.ImmediatelyAuth(account.login, account.authUrl, auth.vkidAccessToken))
        }
    }

    /**
     * True only when there is exactly one "e" account, its authState is NONE and checkEmails
     * returns nothing for its login. For example, two email accounts always give false.
     */
    private fun hasSingleUnboundAccount(auth: ExchangeVkidResult.Success): Boolean {
        val emailAccounts = auth.accounts.filter { it.type == "e" }

        return if (emailAccounts.size == 1) {
            val account = emailAccounts.first()
            account.authState == AuthState.NONE &&
                    accountManagerRepository.checkEmails(listOf(account.login)).isEmpty()
        } else {
            false
        }
    }

    private suspend fun onNewEvent(auth: ExchangeVkidResult.Success) {
        // The configs are checked before the mode, so a result that arrives early is reported as
        // an error even when the screen has already left.
        if (!isConfigsReady()) {
            logger.d("Configurations are not ready, exiting authentication process.")
            emitEvent(VkAuthEffect.Error("CONFIGS_NOT_READY"))
            return
        }

        // The volatile field is read once here so that the None check and the mode name use the
        // same value.
        val currentMode = mode
        if (currentMode is AuthScreen.None) {
            logger.d("mode is None, user leave the screen!")
            jaldeVanAnalytics.onModeChanged(previousMode.simpleClassName())
            return
        }

        // The name is used only for the log line below.
        val modeName = when (currentMode) {
            is AuthScreen.VkAuthWithoutPassword -> "FORCE_AUTH"
            is AuthScreen.VkBindInLogin -> "VKID_BIND_IN_LOGIN"
            is AuthScreen.SignUp -> "REGISTRATION"
            else -> "LOGIN"
        }

        logger.d("Start process auth with VKC: $modeName")

        // The VK client itself does not continue the flow here
        if (clientApp != Client.VK) {
            processSuccessAuth(auth)
        }
    }

    private suspend fun processSuccessAuth(auth: ExchangeVkidResult.Success) {
        // Progress is turned on before any branch runs, including the branches that suspend on the
        // bind use case.
        progressState.emit(true)
        logger.d("processSuccessAuth...")

        val currentMode = mode

        // The social-account branches apply only when the flag is on and the login did not come
        // from the cloud login.
        val isSocialAccountEnabledConfig = !fromCloudLogin && isSocialAccountEnabled
        val vkAccount = auth.accounts.firstOrNull { it.type == "vk" }

        when {
            // The first matching branch wins, so SignUp mode ignores every social check. With the
            // social config on, [vk] gives ImmediatelyAuth, while [vk, e] gives ShowChoice, where
            // authWithoutPassword is true only in VkAuthWithoutPassword mode.
            currentMode is AuthScreen.SignUp -> {
                signUpProcess(auth)
            }
            // Without the social config, an empty account list falls through to the later
            // mode-based branches instead.
            isSocialAccountEnabledConfig && auth.accounts.isEmpty() -> {
                emitEvent(VkAuthEffect.Error("AccNotFound"))
            }
            isSocialAccountEnabledConfig && vkAccount != null && auth.accounts.size == 1 -> {
                logger.d("One account social login, processSocialAccountEnabled")
                emitEvent(VkAuthEffect.ImmediatelyAuth(vkAccount.login, vkAccount.authUrl, auth.vkidAccessToken))
            }
            isSocialAccountEnabledConfig && vkAccount != null -> {
                logger.d("Processing choice for social account...")
                emitEvent(
                    VkAuthEffect.ShowChoice(
                        vkAccessToken = auth.vkidAccessToken,
                        socialBindType = SocialBindType.VK.stringToken,
                        authWithoutPassword = currentMode is AuthScreen.VkAuthWithoutPassword
                    )
                )
            }
            // This branch is reached only when no social branch matched, for example when the
            // social config is off or no "vk" account exists.
            currentMode is AuthScreen.VkAuthForwarding ||
                    currentMode is AuthScreen.VkAuthWithoutPassword -> {
                processVkIdWithoutPassword(auth)
            }
            currentMode is AuthScreen.VkBindInLogin -> {
                logger.d("VK ID bind in login...go to second step!")
                // currentMode is smart-cast here, so the email comes from the snapshot. A failed
                // bind ends the flow with BindFail, and a successful one carries its bind token to
                // the password screen.
                when (val bindResult = bindNewMailUseCase.fetchMailAuthResult(auth.mailToken)) {
                    is BindResult.BindFailure -> emitEvent(VkAuthEffect.Error("BindFail"))
                    is BindResult.BindSuccess -> emitEvent(
                        VkAuthEffect.ShowPasswordToBind(
                            email = currentMode.email,
                            bindToken = bindResult.bindToken,
                            bindType = SocialBindType.VK.stringToken
                        )
                    )
                }
            }
            // This check comes before hasSingleUnboundAccount, so when it holds, the bind email
            // screen wins even over a single ready email account.
            auth.canAddMailAccount() -> {
                logger.d("Show bind email screen...")
                emitEvent(
                    VkAuthEffect.ShowBindEmail(
                        mailToken = auth.mailToken,
                        socialBindType = SocialBindType.VK.stringToken,
                        vkAccessToken = auth.vkidAccessToken
                    )
                )
            }
            hasSingleUnboundAccount(auth) -> {
                processAgTokenAuth(auth)
            }
            else -> {
                // This is the fallback when nothing above matched. Unlike the social choice, it
                // always sets authWithoutPassword to false.
                logger.d("Let's show choice screen")
                emitEvent(
                    VkAuthEffect.ShowChoice(
                        vkAccessToken = auth.vkidAccessToken,
                        socialBindType = SocialBindType.VK.stringToken,
                        authWithoutPassword = false
                    )
                )
            }
        }
    }

    private suspend fun signUpProcess(auth: ExchangeVkidResult.Success) {
        logger.d("Processing from sign up")
        // A choice is shown once the account count reaches the limit. For example, accountsMax 3
        // with 3 accounts gives ShowChoice, while 2 accounts go on to binding.
        val isChoiceNeeded = auth.accounts.size >= auth.accountsMax
        if (isChoiceNeeded) {
            emitEvent(
                VkAuthEffect.ShowChoice(
                    vkAccessToken = auth.vkidAccessToken,
                    socialBindType = SocialBindType.VK.stringToken,
                    authWithoutPassword = true
                )
            )
        } else {
            when (val bindResult = bindNewMailUseCase.fetchMailAuthResult(auth.mailToken)) {
                is BindResult.BindSuccess -> {
                    emitEvent(
                        VkAuthEffect.SignUp(
                            from = "REGISTRATION",
                            socialBindType = SocialBindType.VK.stringToken,
                            bindToken = bindResult.bindToken,
                            vkAccessToken = auth.vkidAccessToken
                        )
                    )
                }
                is BindResult.BindFailure -> {
                    // A failed bind does not stop registration. The SignUp effect is still sent,
                    // with an empty bind token.
                    emitEvent(
                        VkAuthEffect.SignUp(
                            from = "REGISTRATION",
                            socialBindType = SocialBindType.VK.stringToken,
                            bindToken = "",
                            vkAccessToken = auth.vkidAccessToken
                        )
                    )
                }
            }
        }
    }

    private fun processVkIdWithoutPassword(auth: ExchangeVkidResult.Success) {
        // Reads the mode field again instead of the snapshot taken in processSuccessAuth. The
        // result is an empty string when the mode is neither forwarding nor without-password.
        val email = (mode as? AuthScreen.VkAuthForwarding)?.email
            ?: (mode as? AuthScreen.VkAuthWithoutPassword)?.email
            ?: ""
        logger.d("Processing vk id without password...$email")
        val emailAccounts = auth.accounts.filter { it.type == "e" }
        // A direct match needs both the same login and an authState of NONE. An account with that
        // login in any other state leads to the choice screen instead.
        val account = emailAccounts.firstOrNull { it.login == email && it.authState == AuthState.NONE }

        when {
            account != null -> {
                logger.d("account found")

                emitEvent(
                    VkAuthEffect.ImmediatelyAuth(
                        email = account.login,
                        authUrlWithQuery = account.authUrl,
                        silentToken = auth.vkidAccessToken
                    )
                )
            }
            emailAccounts.isNotEmpty() -> {
                logger.d("accounts are not empty")

                emitEvent(
                    VkAuthEffect.ShowChoice(
                        vkAccessToken = auth.vkidAccessToken,
                        socialBindType = SocialBindType.VK.stringToken,
                        authWithoutPassword = true
                    )
                )
            }
            else -> {
                // This is reached only when there are no email accounts at all. The dialog shows
                // the email that was asked for, which may be empty.
                emitEvent(VkAuthEffect.ShowWrongAccountDialog(email))
            }
        }
    }

    fun setMode(mode: AuthScreen) {
        // Setting None keeps previousMode, so it still names the last real screen when a late
        // result is reported.
        if (mode !is AuthScreen.None) {
            previousMode = this.mode
        }
        this.mode = mode
    }
}
