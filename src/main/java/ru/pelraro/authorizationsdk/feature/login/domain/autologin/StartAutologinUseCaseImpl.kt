/*
 * Decides whether autologin may run and reports each step through a caller-supplied callback.
 * startAutologin first rejects repeat, disabled or account-holding cases, then emits InProgress,
 * then applies the email, logout and deeplink checks in checkPreconditions. When those pass, it
 * registers with SocialAuthSdk; on initialization it marks the instance as executed and delivers
 * ReadyToExecute on a detached scope. The volatile flag is the only state kept between calls.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.autologin

import auth.config.VkConfig
import socialrepository.SocialAuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import ru.pelraro.social_auth.presentation.SocialAuthSdk

class StartAutologinUseCaseImpl(
    private val socialAuthRepository: SocialAuthRepository,
    private val authConfig: VkConfig
) : AutologinUseCase {
    /**
     * Set only inside the SDK initialization callback, which may run on another thread; once true,
     * every later call on this instance ends with AlreadyExecuted.
     */
    @Volatile
    private var autologinAvailable: Boolean = false

    private sealed interface AutologinCheck {
        data object Passed : AutologinCheck
        data class Failed(val reason: String) : AutologinCheck
    }

    /**
     * Checks run in order and only the first failing one is reported, so an empty email with
     * isManualLogout and isDeeplinkOpened both true yields "User logged out manually".
     */
    private fun checkPreconditions(
        email: String,
        isManualLogout: Boolean,
        isDeeplinkOpened: Boolean
    ): AutologinCheck {
        when {
            email.isNotEmpty() -> {
                return AutologinCheck.Failed("Email is present")
            }
            isManualLogout -> {
                return AutologinCheck.Failed("User logged out manually")
            }
            isDeeplinkOpened -> {
                return AutologinCheck.Failed("Deeplink opened")
            }
        }
        return AutologinCheck.Passed
    }

    override suspend fun startAutologin(
        email: String,
        isManualLogout: Boolean,
        isDeeplinkOpened: Boolean,
        callback: suspend (AutologinUseCase.AutologinStatus) -> Unit
    ) {
        // The scope reuses the caller's context without its job, so the delayed ReadyToExecute
        // callback still starts after the caller's job has finished.
        val scope = CoroutineScope(coroutineContext.minusKey(Job))
        when {
            autologinAvailable -> {
                callback(AutologinUseCase.AutologinStatus.AlreadyExecuted)
                return
            }
            !authConfig.isAutologinEnabled -> {
                callback(AutologinUseCase.AutologinStatus.Unavailable("Feature disabled"))
                return
            }
            socialAuthRepository.accounts().isNotEmpty() -> {
                callback(AutologinUseCase.AutologinStatus.Unavailable("Account manger should be empty"))
                return
            }
        }
        // Sent before the precondition checks, so on a failed check the caller sees InProgress and
        // then Unavailable.
        callback(AutologinUseCase.AutologinStatus.InProgress)
        when (val check = checkPreconditions(
            email,
            isManualLogout,
            isDeeplinkOpened
        )) {
            is AutologinCheck.Failed -> callback(AutologinUseCase.AutologinStatus.Unavailable(check.reason))
            AutologinCheck.Passed -> {
                // Runs once the SDK reports that autologin has been initialized
                SocialAuthSdk.runWhenInitialized("autologin_sdk_initialized") {
                    // Set before the callback is launched, so a call arriving afterwards gets
                    // AlreadyExecuted.
                    autologinAvailable = true
                    scope.launch {
                        callback(AutologinUseCase.AutologinStatus.ReadyToExecute)
                    }
                }
            }
        }
    }

    companion object
}
