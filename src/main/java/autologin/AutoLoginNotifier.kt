/*
 * Shows an auto-login snackbar unless the type is None. Placement follows the type argument, not
 * the notification's own type field. The title falls back from the username to profile data, and
 * the logo and terms link come from the auth library.
 */
package autologin

import android.app.Activity
import com.vk.auth.internal.d_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.autologin.VkAutoLoginUI
import com.vk.superapp.VkIdSnackbar
import com.vk.superapp.utils.wrapWithSakTheme
import resources.R

internal class AutoLoginNotifier {
    fun show(activity: Activity, notification: AutoLoginNotificationData, type: VkAutoLoginUI) {
        if (type != VkAutoLoginUI.None) {
            val snackbar = VkIdSnackbar()
            val avatar = notification.image
            // A blank username falls back to a non-blank profile first name, then to the formatted
            // user id if it is nonzero, and otherwise to null. For example, username "" with first
            // name " " and id 42 uses the id format with 42.
            val title = notification.username.ifBlank {
                VkClientAuthLib.getProfileInfo()?.let { user ->
                    user.firstName?.takeIf { it.isNotBlank() } ?: if (user.userId != 0L) {
                        activity.getString(R.string.user_id_format, user.userId)
                    } else null
                }
            }
            val headerWithTitle = d_2.A().c(activity.wrapWithSakTheme())
            val agreementInfo = VkIdSnackbar.AgreementLinkInfo(true, VkClientAuthLib.getTermsLink().toString())

            snackbar.show(
                activity = activity,
                username = title,
                imageUrl = avatar,
                vkIdLogo = headerWithTitle,
                argeementLinkInfo = agreementInfo,
                showFromTop = type == VkAutoLoginUI.SnackbarCenteredTopOfScreen,
                horizontalGravity = if (type == VkAutoLoginUI.SnackbarCenteredTopOfScreen || type == VkAutoLoginUI.SnackbarCenteredBottomOfScreen) 1 else null
            )
        }
    }
}
