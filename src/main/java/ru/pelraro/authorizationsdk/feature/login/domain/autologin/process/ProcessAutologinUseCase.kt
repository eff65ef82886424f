/*
 * Runs an autologin through the social auth presenter and reports its outcome to analytics. start
 * records a submit event and makes sure any existing VK session is logged out before launching the
 * presenter. The presenter's result then goes to handleResult, which updates analytics and calls
 * the caller's error callback.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.autologin.process

import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.VkClientAuthLib
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.social.auth.presentation.SocialAuthPresenter
import ru.pelraro.util.log.InternalLogger

internal class ProcessAutologinUseCase(
    baseLogger: InternalLogger,
    private val vkClientAuthLib: VkClientAuthLib,
    private val analytics: SocialAuthAnalytics,
    private val provider: SocialAuthPresenter = SocialAuthPresenter()
) {

    private val logger = baseLogger.createLogger("ProcessAutologinUseCase")

    /**
     * onAutologinError defaults to a no-op, so callers that ignore failures still get the
     * analytics reporting.
     */
    fun start(activity: FragmentActivity, onAutologinError: () -> Unit = ::doNothing) {
        analytics.trackSubmit()
        logoutAndStart(activity) { operation ->
            handleResult(operation) { onAutologinError.invoke() }
        }
    }

    private fun doNothing() {

    }

    // A still logged-in VK session is logged out first, then the autologin starts
    private fun logoutAndStart(
        activity: FragmentActivity,
        onResult: (SocialAuthPresenter.AutoLoginResult) -> Unit
    ) {
        if (vkClientAuthLib.isLoggedIn()) {
            logger.d("isLoggedIn, try logout and start again")
            vkClientAuthLib.logout(object : VkClientAuthLib.LogoutListener {
                override fun onLogoutStarted() {}

                // The presenter starts only from this callback, so if the logout never completes,
                // the autologin never begins.
                override fun onLogoutCompleted() {
                    logger.d("LogoutCompleted start")
                    provider.start(activity, onResult, false)
                }
            })
        } else {
            provider.start(activity, onResult, false)
        }
    }

    private fun handleResult(
        result: SocialAuthPresenter.AutoLoginResult,
        onAutologinError: () -> Unit
    ) {
        // Success only records a dismiss event, while an error calls the caller's callback before
        // reporting its reason.
        when (result) {
            SocialAuthPresenter.Success -> analytics.trackDismiss()
            is SocialAuthPresenter.Error -> {
                onAutologinError()
                analytics.reportGenericError(result.reason)
            }
        }
    }
}
