/*
 * Wraps one SocialZensaBex delegate behind a narrower API for starting and ending social, ESIA, VK
 * ID, restore and super-app auth flows. The constructor builds that delegate once from the
 * context, both dispatchers, flags read from the config and the optional finish callbacks, so each
 * facade owns one delegate and one coroutine scope. Flows that need auth scopes suspend to fetch
 * them from the repository before handing off to the delegate. The other start methods forward
 * their arguments directly. Callers observe progress through events and end a flow with cancelAuth
 * or stopAuth.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.domain

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import callbacks.Action
import auth.config.SocialAuthConfig
import socialrepository.SocialAuthRepository
import app.extensions.valueOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.credentialsexchanger.FromScreen
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.social.auth.presentation.SocialAuthPresenter
import ru.pelraro.social_auth.domain.RestoreVkidResult
import ru.pelraro.social_auth.domain.SocialZensaBex
import ru.pelraro.social_auth.domain.SocialAuthEvent
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.social_auth.domain.autologin.AutologinCallback
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler
import ru.pelraro.util.log.LogImpl
import vkauth.VkAuthParams

class SocialAuthFacade(
    context: Context,
    viewModelDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    private val repository: SocialAuthRepository,
    socialAuthConfig: SocialAuthConfig,
    finishAutologinControllerUseCase: AutologinCallback? = null,
    finishRestoreControllerUseCase: RestoreEmailHandler? = null,
    finishVkIdControllerUseCase: Action? = null
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the delegate's other work in
     * this scope; nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * The config flags are evaluated once, when the facade is built; null finish callbacks are
     * passed through as null.
     */
    private val delegate = SocialZensaBex(
        context = context,
        logger = LogImpl("SocialAuth"),
        scope = scope,
        ioDispatcher = ioDispatcher,
        uiDispatcher = viewModelDispatcher,
        vkIdRecoveryEnabled = socialAuthConfig.recoveryConfig.isEnabled,
        vkIdAutorecoveryEnabled = socialAuthConfig.vkConfig.restoreVkidFlags.isRestoreVkidInChoiceAndForceAuthFlowEnabled,
        finishAutologinCallback = finishAutologinControllerUseCase,
        finishRestoreControllerUseCase = finishRestoreControllerUseCase,
        finishVkIdControllerUseCase = finishVkIdControllerUseCase
    )

    fun startSocialAuth() {
        delegate.startAuth(isSocialAuth = true)
    }

    fun startAuthFromActivity(activity: Activity, result: (SocialAuthPresenter.AutoLoginResult) -> Unit) {
        return delegate.startFromActivity(activity, result)
    }

    /**
     * Suspends while the repository supplies auth scopes, then starts ESIA with those scopes and
     * the originating screen.
     */
    suspend fun startSignup(fromSignup: FromScreen) {
        delegate.startEsiaAuth(fromSignup, repository.getAuthScopes())
    }

    /**
     * Reads the delegate's current progress value without waiting; a null from valueOrNull is
     * treated as false.
     */
    fun isAutoLoginAvailable(): Boolean = delegate.progressFlow.valueOrNull() ?: false

    /**
     * Passes isJaldeVan as true and turns VK ID binding in login off; no other startAuth arguments
     * are passed.
     */
    fun startJaldeVan() {
        delegate.startAuth(isJaldeVan = true, isVkIdBindInLoginEnabled = false)
    }

    /**
     * Maps the three caller flags one-to-one onto startAuth; alternativeAuthAvailable feeds
     * isPasswordLogin.
     */
    fun startVkIdLogin(jaldeVanWithoutPassword: Boolean, alternativeAuthAvailable: Boolean, vkidBindInLogin: Boolean) {
        delegate.startAuth(
            isJaldeVan = jaldeVanWithoutPassword,
            isPasswordLogin = alternativeAuthAvailable,
            isVkIdBindInLoginEnabled = vkidBindInLogin
        )
    }

    fun startRestore(
        emailForRestore: String?,
        activity: FragmentActivity,
        result: (RestoreVkidResult) -> Unit,
        emailForwardingResult: (VkEmailForwardingResult) -> Unit,
        flags: VkAuthParams
    ) {
        delegate.startMailRestore(
            emailForRestore,
            activity,
            result,
            emailForwardingResult,
            flags
        )
    }

    /**
     * startAutologin and checkAutologin differ only in the delegate call (authentication versus
     * registration); both fetch scopes from the repository first.
     */
    suspend fun startAutologin() = delegate.startVkAuthentication(scopes = repository.getAuthScopes())

    suspend fun checkAutologin() = delegate.startVkRegistration(scopes = repository.getAuthScopes())

    fun startSuperAppAuth(
        superAppToken: String,
        isMailPasswordEnabled: Boolean,
        result: (VkEmailForwardingResult) -> Unit,
        activity: FragmentActivity
    ) {
        delegate.startEmailForwarding(
            emailForwardingToken = superAppToken,
            mailEnabled = isMailPasswordEnabled,
            superAppResultHandler = result,
            activity = activity
        )
    }

    /**
     * Resets the delegate's flow state, whereas stopAuth only clears its callbacks.
     */
    fun cancelAuth() {
        delegate.reset()
    }

    /**
     * Returns the delegate's own event flow, so collectors of this property see whatever the
     * delegate emits.
     */
    val events: MutableEventFlow<SocialAuthEvent>
        get() = delegate.events

    fun stopAuth() {
        delegate.clearCallbacks()
    }

    /**
     * This flag is stored in the repository, not in the delegate.
     */
    fun setLogoutVk(shouldLogoutVk: Boolean) {
        repository.setLogoutVk(shouldLogoutVk)
    }

}
