/*
 * Serves RestoreVkEmailHelperDelegate for one activity: openFailUrl shows the unblock web page in
 * a fragment placed in the given container, and openVkChangePassword starts the VK change-password
 * flow. Its callbacks route to showSuccess or onErrorChangePass, which log the outcome and, except
 * for a cancel result, recreate the activity so its screens rebuild after the flow. All work goes
 * through the activity passed in, so calls must come while it is alive.
 */
package ru.pelraro.social_auth.presentation.unblockvkusers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.changepassword.ChangePasswordResult
import com.vk.auth.changepassword.VkChangePasswordResult
import com.vk.auth.main.VkClientAuthLib
import navigation2.ErrorRouter
import vkemail.RestoreVkEmailHelperDelegate
import ru.pelraro.util.log.Log

class RestoreVkEmailHelperDelegateSDK(
        private val fragmentActivity: FragmentActivity,
        private val fragmentContainerId: Int
) : RestoreVkEmailHelperDelegate {

    /**
     * Replaces whatever the container holds; with addToBackStack true, Back returns to the
     * previous fragment under the name below.
     */
    override fun openFailUrl(failUrl: String, addToBackStack: Boolean) {
        val fragmentTag = "unblock_vk_email_webview_fragment_tag"
        val fragmentName = "unblock_vk_email_webview_fragment_name"

        val fragment = UnblockUsersWebViewFragmentSDK.newInstance(failUrl)

        replaceFragment(fragment, addToBackStack, fragmentName, fragmentTag)
        log.d("Open UnblockUsersWebViewFragment")
    }

    fun openVkChangePassword() {
        // Both callbacks end in recreateActivity, through showSuccess or onErrorChangePass.
        VkClientAuthLib.changePassword(
                fragmentActivity,
                { showSuccess() },
                // NotLoggedIn, the failure's only case, is Error.b_2 (both: no signed-in account).
                { if (it is ChangePasswordResult.Failure.NotLoggedIn) onErrorChangePass(VkChangePasswordResult.Error.b_2) },
        )
        log.d("Start VkClientAuthLib.changePassword")
    }

    private fun onChangePasswordUnknownError() {
        log.d("VK ID change password unknown error")
        recreateActivity()
    }

    private fun showSuccess() {
        log.d("VK ID change password success")
        recreateActivity()
    }

    private fun replaceFragment(
            fragment: Fragment,
            addToBackStack: Boolean,
            backStackName: String,
            tag: String
    ) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the replacement
        // can then be lost if the activity state is restored.
        fragmentActivity.supportFragmentManager?.apply {
            val transaction = beginTransaction().replace(fragmentContainerId, fragment, tag)
            if (addToBackStack) {
                transaction.addToBackStack(backStackName)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    private fun onChangePasswordNotAuthorized() {
        log.d("VK ID change password not autorized error")
        recreateActivity()
    }

    /**
     * Recreating the activity also discards the fragment currently shown in the container.
     */
    private fun recreateActivity() {
        fragmentActivity.recreate()
    }

    /**
     * a_4 only logs and keeps the activity; b_2 and every other Error recreate it, differing only
     * in the log line.
     */
    private fun onErrorChangePass(errorResult: VkChangePasswordResult.Error) {
        when (errorResult) {
            is VkChangePasswordResult.Error.a_4 -> log.d("VK ID change password cancel")
            is VkChangePasswordResult.Error.b_2 -> onChangePasswordNotAuthorized()
            else -> onChangePasswordUnknownError()
        }
    }

    private companion object {
        private val log = Log.getLog("RestoreVkEmailHelperDelegateSDK")
    }
}
