/*
 * Offers a transfer-account dialog as a single promo when remote parameters ask for the move and
 * supply a non-empty transfer config. execute queues the dialog, which is shown through the
 * owner's fragment manager.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountDialog
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TransferAccountAskCondition(activity: FragmentActivity) : LifecycleAwarePromo(activity) {
    /**
     * Taken once from the singleton when the condition is built.
     */
    private val remoteParams: RemoteParams = RemoteParams.getInstance()
    override fun getBlockedType(): Int = -2
    override fun checkCondition(): Boolean {
        return shouldMoveAccount()
    }

    override fun isSingle(): Boolean {
        return true
    }

    override fun execute(): Boolean {
        postRunnable {
            showTransferDialog()
        }
        return true
    }

    private fun showTransferDialog() {
        val activity = owner as FragmentActivity? ?: return
        val fragmentManager = activity.supportFragmentManager
        // Skipped once state is saved, because FragmentManager rejects committing transactions
        // after that; the dialog is then simply not shown.
        if (!fragmentManager.isStateSaved) {
            TransferAccountDialog.show(fragmentManager)
        }
    }

    private fun shouldMoveAccount() =
        remoteParams.shouldMoveAccount
                && remoteParams.transferAccountConfig.isNotEmpty()

    override fun getId(): String {
        return "TransferAccountAskCondition"
    }

    companion object
}
