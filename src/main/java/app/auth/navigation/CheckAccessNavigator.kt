/*
 * Declares four navigation actions for the check-access flow: opening restore, closing with an
 * error, showing the check-access screen, and opening the passport router.
 */
package app.auth.navigation

import com.vk.auth.restore.RestoreReason
import com.vk.auth.validation.VkPassportRouterInfo

interface CheckAccessNavigator {

    fun openRestore(restoreReason: RestoreReason)

    fun showCloseWithError(message: String?, isInitFlow: Boolean)

    fun showCheckAccess(
        satToken: String?,
        isFullscreen: Boolean,
        phoneMask: String?,
        requestAccessFactor: Boolean
    )

    fun openPassportRouter(vkPassportRouterInfo: VkPassportRouterInfo)

}
