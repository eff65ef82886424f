/*
 * Starts auto-login and reports its outcome through a caller-supplied lambda. Each call to start
 * builds a new manager whose callback logs the state and maps it to Success or Error. Outside test
 * mode the run carries a bundle with the auto-login flag set. consumeAutoLoginFlag reads that flag
 * once and removes it.
 */
package ru.pelraro.social.auth.presentation

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.vk.autologin.VkAutoLoginCallback
import com.vk.autologin.VkAutoLoginUI
import com.vk.autologin.AutoLoginManager
import ru.pelraro.util.log.Log

class SocialAuthPresenter {

    private val log = Log.getLog("AutoLoginProvider")

    fun start(activity: Activity, onResult: (AutoLoginResult) -> Unit, isTest: Boolean) {
        log.d("[Autologin] start")
        // Each start gets its own manager; its callback is bound to this call's onResult.
        val manager = AutoLoginManager { handleAutoLoginCallback(onResult, it) }
        if (isTest) {
            manager.start(activity, VkAutoLoginUI.None)
        } else {
            // Test mode starts with no payload; otherwise the flag bundle from createArguments is
            // attached.
            manager.startWithPayload(activity, VkAutoLoginUI.None, createArguments())
        }
    }

    private fun handleAutoLoginCallback(onResult: (AutoLoginResult) -> Unit, callbackState: VkAutoLoginCallback.CallbackState) {
        log.d("[Autologin] result $callbackState")
        onResult(callbackState.toAutoLoginResult())
    }

    interface AutoLoginResult
    data object Success : AutoLoginResult
    data class Error(val reason: String) : AutoLoginResult

    companion object {

        private const val KEY_AUTOLOGIN = "AUTOLOGIN_KEY"

        /**
         * Returns the flag and removes it, so a second call on the same bundle gives false. A null
         * bundle, or one without the key, also gives false.
         */
        fun consumeAutoLoginFlag(bundle: Bundle?): Boolean {
            return if (bundle != null) {
                val result = bundle.getBoolean(KEY_AUTOLOGIN)
                bundle.remove(KEY_AUTOLOGIN)
                result
            } else {
                false
            }
        }

        fun createArguments(): Bundle = bundleOf(KEY_AUTOLOGIN to true)
    }
}
