/*
 * Drives a fast-login button from the accounts reported by a VkFastLoginProvider and forwards
 * email and VK ID results through an optional interactor. Construction refreshes the provider and
 * starts collecting its state; each state update rewrites accountState, may clear avatarState, and
 * may start an avatar load whose result is emitted only if the same account is still shown. The
 * interactor is built with a ForceVkIdCallback, so its outcomes come back through that inner
 * class, which updates loadingState, reports to the SessionListener and calls resultListener.
 * Callers read the three flows, call bindActivity to show the provider view, and call onDestroy to
 * cancel the interactor.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import androidx.fragment.app.FragmentActivity
import app.auth.model.AccountAvatar
import app.auth.model.FastLoginButtonData
import app.session.listener.SessionListener
import auth.model.AuthResult2
import auth.vkid.handler.AuthResultHandler
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.mail.auth.impl.feature.vkid.vkfastlogin.VkFastLoginProvider
import login.config.VkAccountAvatarWrapper
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.EmailCheckResult
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdLoginInteractorFactory
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdVkLoginInteractor
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.NoOpVkLoginInteractor
import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase
import ru.pelraro.util.log.InternalLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The collector starts in init, so the provider's state is observed for as long as the given scope
 * lives, not just while a screen is bound.
 */
internal class FastLoginBtnDelegateImpl(
    initialEmail: String,
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    forceVkIdIVkLoginInteractorFactory: ForceVkIdLoginInteractorFactory?,
    private val fastLoginProvider: VkFastLoginProvider,
    private val forceVKIDAnalytics: SessionListener,
    forceVkIdResultListener: ((FastLoginResult) -> Unit)? = null,
    private val vkAvatarLoaderUseCase: VkAvatarLoaderUseCase,
    private val log: InternalLogger
) : FastLoginBtnDelegate {

    /**
     * Guards prepareData so it runs once per delegate instance, on the first update that carries
     * an account.
     */
    private var loginPrompted = false

    private val resultListener = forceVkIdResultListener

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val avatarState: MutableStateFlow<VkAccountAvatarWrapper?> = MutableStateFlow(null)
    private val accountState: MutableStateFlow<FastLoginButtonData> = MutableStateFlow(FastLoginButtonData())

    /**
     * Null when no factory is given; every interactor call below is then skipped, and
     * onEmailChanged does nothing.
     */
    private val interactor: ForceVkIdVkLoginInteractor? = forceVkIdIVkLoginInteractorFactory?.createInteractor(initialEmail, fastLoginProvider, ForceVkIdCallback())

    /**
     * Holds the last value taken from the shown account's o() in the avatar coroutine, or whatever
     * setEmail stored, whichever ran last.
     */
    private var email = ""

    init {
        fastLoginProvider.refreshUserData()
        scope.launch(dispatcher) {
            fastLoginProvider.state.collect {
                val allAccount = it.jalsaVelInfo
                // A non-null but empty list returns before any emit, so the previous account and
                // avatar stay on screen; only a null list falls through to the blank-button case.
                val jalsaVelInfo = if (allAccount != null) {
                    if (allAccount.isEmpty()) return@collect
                    allAccount.firstOrNull()
                } else {
                    null
                }
                // Clears a stale avatar before the new account is published, so a picture for one
                // uuid is never paired with another account's data.
                if (avatarState.value?.uuid != jalsaVelInfo?.uuid) {
                    avatarState.emit(null)
                }

                if (jalsaVelInfo == null) {
                    accountState.emit(
                        FastLoginButtonData(
                            uuid = "",
                            name = "",
                            isLoading = false,
                            isMultiAccount = false
                        )
                    )
                    return@collect
                }
                log.d("fastLoginProvider has account")
                val isLoading = it.isLoading
                // With two accounts in the list this is true, and the first one is still the
                // account shown.
                val isMultiAccount = (allAccount?.size ?: 0) > 1
                val authName = jalsaVelInfo.g()
                val uuid = jalsaVelInfo.uuid
                accountState.emit(
                    FastLoginButtonData(
                        uuid = uuid,
                        name = authName,
                        isLoading = isLoading,
                        isMultiAccount = isMultiAccount
                    )
                )
                if ((allAccount?.size ?: 0) > 0 && !loginPrompted) {
                    loginPrompted = true
                    interactor?.prepareData()
                }

                val userMail = jalsaVelInfo.o()
                if (userMail != null) {
                    // Launched from the collector's own coroutine scope, so the load is a child of
                    // the collecting job and is cancelled with it; the collector moves on without
                    // waiting.
                    launch(ioDispatcher) {
                        email = userMail
                        // A null bitmap ends the load silently and leaves avatarState as it was,
                        // which after a change of account is null.
                        val bitmap = vkAvatarLoaderUseCase.loadAvatar(userMail) ?: return@launch
                        val avatar = VkAccountAvatarWrapper(jalsaVelInfo.uuid, AccountAvatar(bitmap))
                        val account = accountState.value
                        // Skip the avatar if another account was selected while it was loading
                        if (account.uuid == jalsaVelInfo.uuid) {
                            avatarState.emit(avatar)
                        }
                    }
                }
            }
        }
    }

    override fun onEmailChanged(email: String) {
        when (interactor) {
            is NoOpVkLoginInteractor -> {
                resultListener?.invoke(FastLoginResult.Error)
            }
            is ForceVkIdVkLoginInteractor -> {
                interactor.authViaEmail(email)
            }
            else -> {

            }
        }
    }

    override fun onEmailSubmitted(email: String) {
        interactor?.checkEmailBinding(email)
    }

    override fun getEmail(): String = email

    override fun bindActivity(activity: FragmentActivity) {
        fastLoginProvider.showSdkView(activity)
    }

    override fun onDestroy() {
        interactor?.cancel()
    }

    override fun getLoadingState(): MutableStateFlow<Boolean> = loadingState

    override fun getAvatarState(): MutableStateFlow<VkAccountAvatarWrapper?> = avatarState

    override fun getAccountState(): MutableStateFlow<FastLoginButtonData> = accountState

    fun setEmail(email: String) {
        this.email = email
    }

    /**
     * Receives the interactor's outcomes; every handler runs on whatever thread the interactor
     * calls it from.
     */
    private inner class ForceVkIdCallback : AuthResultHandler() {
        override fun onVkIdRequired(result: AuthResult2.Success) {
            // The VK session is authorized before the listener hears of success, so a listener
            // reacting to the result sees it already set up.
            authorizeWithVk(result.userId, result.vkAccessToken)
            resultListener?.invoke(
                FastLoginResult.AuthorizedResult(
                    login = result.login,
                    authUrlWithQuery = result.authUrl,
                    baseParams = result.baseParams,
                    silentToken = result.silentToken
                )
            )
        }

        override fun onEmailChecked(state: EmailCheckResult) {
            // The when has no else, so a new EmailCheckResult subtype would stop this from
            // compiling until it is handled here.
            val result = when (state) {
                EmailCheckResult.NoAccountFound -> false
                is EmailCheckResult.AccountBound -> {
                    // Only a bound account is reported to analytics; NoAccountFound just sets
                    // loading to false.
                    forceVKIDAnalytics.onSessionStarted()
                    true
                }
            }
            loadingState.value = result
        }

        override fun onError(result: AuthResult2.BlockedUser) {
            log.i("User is blocked. Blocked reason: ${result.blockReason}. Error: ${result.authError}")
            // A blocked user is still authorized with the returned token before the fail URL is
            // handed to the listener.
            authorizeWithVk(result.userId, result.vkAccessToken)
            forceVKIDAnalytics.onBlocked(result.blockReason)
            resultListener?.invoke(FastLoginResult.FailUrlResult(failUrl = result.failUrl))
        }

        override fun onAccountLinked(result: AuthResult2.AuthError2) {
            // The listener gets the same generic Error for every kind; only the analytics call
            // below tells them apart.
            resultListener?.invoke(FastLoginResult.Error)
            when (result) {
                is AuthResult2.AuthError2.ApiError -> {
                    forceVKIDAnalytics.onSwaStatusChanged(result.swaStatus)
                }
                AuthResult2.AuthError2.NoCredentialsError -> {
                    forceVKIDAnalytics.onNetworkLost()
                }
                AuthResult2.AuthError2.NoFailUrlError -> {
                    forceVKIDAnalytics.onSessionCleared()
                }
                AuthResult2.AuthError2.NetworkError -> {
                    forceVKIDAnalytics.onSessionResumed()
                }
                AuthResult2.AuthError2.UnknownError -> {
                    forceVKIDAnalytics.onAccountSwitched()
                }
            }
        }

        override fun onCancelled() {
            // Cancellation only resets loading and sends nothing to the listener.
            loadingState.value = false
        }

        private fun authorizeWithVk(userId: Long, vkAccessToken: String) {
            VkClientAuthLib.authorize(
                UserId(userId),
                vkAccessToken,
                null,
                -1,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Results handed to the optional listener: a fail URL for a blocked user, the login data after
     * VK ID success, or a single Error for all failures.
     */
    sealed class FastLoginResult {
        class FailUrlResult(val failUrl: String) : FastLoginResult()
        class AuthorizedResult(
            val login: String,
            val authUrlWithQuery: String,
            val baseParams: List<Pair<String, String>>,
            val silentToken: String
        ) : FastLoginResult()

        data object Error : FastLoginResult()
    }
}
