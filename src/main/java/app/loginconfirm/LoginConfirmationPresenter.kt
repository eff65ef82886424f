package app.loginconfirm

import com.vk.auth.base.e_2
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType

/**
 * Actions a login confirmation screen can ask its presenter to carry out.
 */
interface LoginConfirmationPresenter: e_2<LoginConfirmationView> {
    fun start()
    fun onConfirmationStatus(statusType: VkLoginConfirmationStatusType)
    /**
     * Allow and deny each start a new request on every call.
     */
    fun allowConfirmation()
    fun denyConfirmation()
}
