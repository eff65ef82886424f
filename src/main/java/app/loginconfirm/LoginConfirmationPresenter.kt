/*
 * Lets a login-confirmation view start loading, pass back a status it has shown, and send the
 * user's allow or deny choice.
 */
package app.loginconfirm

import com.vk.auth.base.AuthComponent
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType

interface LoginConfirmationPresenter: AuthComponent<LoginConfirmationView> {
    fun start()
    fun onConfirmationStatus(statusType: VkLoginConfirmationStatusType)
    fun allowConfirmation()
    fun denyConfirmation()
}
