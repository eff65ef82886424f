/*
 * Screen operations the presenter calls: loading and progress indicators, user info and info rows,
 * a confirmation status, showing and clearing an error, and closing.
 */
package app.loginconfirm

import com.vk.auth.base.AuthView
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType

interface LoginConfirmationView : AuthView {
    fun showLoading()

    fun showUserInfo(
        avatarUrl: String,
        username: String,
        city: String
    )

    fun showInfoItems(infoItems: List<InfoItem>)

    fun showAllowProgress()

    fun showDenyProgress()

    fun showConfirmationStatus(statusType: VkLoginConfirmationStatusType)

    fun hideLoading()

    fun showError()

    fun clearError()

    fun close()
}
