package autologin

import android.app.Activity
import com.vk.auth.internal.d_2
import com.vk.auth.main.VkClientAuthLib
import com.vk.autologin.VkAutoLoginUI
import com.vk.superapp.D_2
import com.vk.superapp.utils.a_2
import resources.R

internal class AutoLoginNotifier {
    fun show(activity: Activity, notification: AutoLoginNotificationData, type: VkAutoLoginUI) {
        // None shows nothing at all.
        if (type != VkAutoLoginUI.None) {
            val snackbar = D_2()
            val avatar = notification.image
            // Blank username falls back to the first name, then to a formatted user id; with
            // neither, title stays null.
            val title = notification.username.ifBlank {
                VkClientAuthLib.L0()?.let { user ->
                    user.firstName?.takeIf { it.isNotBlank() } ?: if (user.userId != 0L) {
                        activity.getString(R.string.user_id_format, user.userId)
                    } else null
                }
            }
            val headerWithTitle = d_2.A().c(a_2.b(activity))
            val agreementInfo = D_2.a_2(true, VkClientAuthLib.H0().d())

            snackbar.e(
                activity = activity,
                title = title,
                avatar = avatar,
                backgroundPageDrawable = headerWithTitle,
                link = agreementInfo,
                center = type == VkAutoLoginUI.SnackbarCenteredTopOfScreen,
                translationValue = if (type == VkAutoLoginUI.SnackbarCenteredTopOfScreen || type == VkAutoLoginUI.SnackbarCenteredBottomOfScreen) 1 else null
            )
        }
    }
}
