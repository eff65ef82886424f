/*
 * Implements CheckAccessNavigator by starting activities from the given Context or showing
 * CheckAccessBottomSheetFragment through the FragmentManager. The restore and passport-router
 * paths follow the same pattern: wrap a base Intent with one helper on DefaultAuthActivity.Q, run
 * q on that result, and start the Intent that q returns. showCheckAccess packs its four arguments
 * into VkCheckAccessRequiredData and uses isFullscreen to pick between a separate activity and an
 * in-place bottom sheet.
 */
package app.auth.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.internal.d_2
import com.vk.auth.restore.RestoreReason
import com.vk.auth.ui.checkaccess.CheckAccessBottomSheetFragment
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

open class DefaultCheckAccessNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager
) : CheckAccessNavigator {

    override fun openRestore(restoreReason: RestoreReason) {
        // The pair's first element is never used. Only q's result is destructured and started.
        val (_, intent) = with(DefaultAuthActivity.Q) {
            val wrappedIntentBuilder = i(
                Intent(context, d_2.a.i()),
                restoreReason
            )
            wrappedIntentBuilder to q(wrappedIntentBuilder)
        }

        context.startActivity(intent)

    }

    override fun showCloseWithError(message: String?, isInitFlow: Boolean) {
        CheckAccessBottomSheetFragment.o.b(
            fragmentManager,
            CheckAccessBottomSheetFragment.CloseWithErrorResult(
                message,
                isInitFlow
            )
        )
    }

    override fun showCheckAccess(
        satToken: String?,
        isFullscreen: Boolean,
        phoneMask: String?,
        requestAccessFactor: Boolean
    ) {
        // The data object is built before the branch, so both presentation modes receive the same
        // four values.
        val checkAccessData = VkCheckAccessRequiredData(
            satToken,
            isFullscreen,
            phoneMask,
            requestAccessFactor
        )

        // When isFullscreen is true, the data goes to DefaultAuthActivity.BottomSheetActivity as a
        // new activity. When it is false, the fragment is shown on the current fragmentManager.
        if (isFullscreen) {
            val intent = DefaultAuthActivity.Q.k(
                Intent(context, DefaultAuthActivity.BottomSheetActivity::class.java),
                checkAccessData
            )
            context.startActivity(intent)
        } else {
            CheckAccessBottomSheetFragment.o.d(
                fragmentManager,
                checkAccessData
            )
        }
    }

    override fun openPassportRouter(vkPassportRouterInfo: VkPassportRouterInfo) {
        // This is the same two-step intent construction as openRestore, using g with the router
        // info in place of i with a restore reason.
        val (_, intent) = with(DefaultAuthActivity.Q) {
            val wrappedIntentBuilder = g(
                Intent(context, d_2.a.i()),
                vkPassportRouterInfo
            )
            wrappedIntentBuilder to q(wrappedIntentBuilder)
        }
        context.startActivity(intent)
    }
}
