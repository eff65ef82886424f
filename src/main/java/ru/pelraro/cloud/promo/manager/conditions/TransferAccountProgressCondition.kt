/*
 * Opens the transfer-account activity as a single promo when Preferences holds a transfer account,
 * or when remote config reports the account as moved and the blocking splash is enabled. execute
 * queues the start, which is skipped when no activity is available.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TransferAccountProgressCondition(activity: FragmentActivity) : LifecycleAwarePromo(activity) {
    private val preferences: Preferences = Preferences.getInstance()
    private val remoteParams: RemoteParams = RemoteParams.getInstance()
    override fun getBlockedType(): Int = -2
    override fun checkCondition(): Boolean {
        // Either source is enough; stored data alone triggers even when the remote flags are off.
        return hasStoredTransferData() || isAccountMoved()
    }

    override fun isSingle(): Boolean {
        return true
    }

    override fun execute(): Boolean {
        postRunnable {
            openTransferActivity()
        }
        return true
    }

    private fun openTransferActivity() {
        activity?.let { TransferAccountActivity.start(it) }
    }

    private fun hasStoredTransferData(): Boolean {
        // Both null and empty strings count as no stored data.
        return !preferences.getTransferAccount().isNullOrEmpty()
    }

    private fun isAccountMoved(): Boolean {
        return RemoteConfig.getInstance().accountMovedTo.isNotBlank()
                && remoteParams.showBlockTransferredAccountSplash
    }

    override fun getId(): String {
        return "TransferAccountProgressCondition"
    }

    companion object
}
