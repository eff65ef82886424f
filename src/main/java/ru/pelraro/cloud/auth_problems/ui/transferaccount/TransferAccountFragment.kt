/*
 * Shows a Compose screen for moving from one account email to another and handles its close and
 * back actions. onCreateView picks both emails, sends analytics and marks the shared view model as
 * transferred when remote config names a new account. It then collects the view model's errors
 * into TransferAccountErrorCollector and returns a ComposeView. The remote flag
 * shouldBlockTransferredAccount sets both the close behaviour and the screen's warning state.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import theme2.AppTheme

class TransferAccountFragment : TransferAccountFragmentHiltBase() {
    /**
     * Scoped to the activity, so the transfer state and error flow are shared with other fragments
     * of the same activity.
     */
    private val transferViewModel: TransferAccountViewModel by activityViewModels()
    private val logoutViewModel: LogoutViewModel by viewModels()
    private val preferences = Preferences.getInstance()
    private val transferHelper = TransferAccountHelper(preferences)
    private val remoteParams = RemoteParams.getInstance()

    /**
     * Passed to the screen as its logout callback. With blocking on, the whole activity is
     * finished, and the isFinishing check stops it being finished twice. Otherwise the screen only
     * goes back. In both cases the account change is reported afterwards.
     */
    private fun onCloseAction() {
        if (remoteParams.shouldBlockTransferredAccount) {
            activity?.apply {
                if (!isFinishing) finish()
            }
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        logoutViewModel.onChangeAccount("transfer_account")
    }

    private fun onBackAction() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @Composable
    private fun ComposeRoot(accountFrom: String, accountTo: String) {
        AppTheme {
            ComposeContent(accountFrom, accountTo)
        }
    }

    @Composable
    private fun ComposeContent(accountFrom: String, accountTo: String) {
        val isWarnings = remoteParams.shouldBlockTransferredAccount
        TransferAccountViewScreen(
            model = transferViewModel,
            firstEmail = accountFrom,
            secondEmail = accountTo,
            isEmailTransferred = isWarnings,
            spaceAvailable = transferHelper.getFreeSpaceText(requireActivity().application),
            spaceTotal = transferHelper.getTotalSpaceText(requireActivity().application),
            transferringDataPercent = transferHelper.isVkAccount(),
            logout = this@TransferAccountFragment::onCloseAction,
            onBackClick = this@TransferAccountFragment::onBackAction,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // By default the source is the account the view model holds for transfer, and the target
        // is the signed-in user.
        var accountFrom: String = transferViewModel.getAccountToTransfer().email
        var accountTo: String = preferences.userEmail

        val newEmail = RemoteConfig.getInstance().accountMovedTo
        val accountWasChanged = newEmail!!.isNotBlank()
        // When a move target is set, the signed-in email becomes the source and the remote value
        // becomes the target, so the screen shows the current address first and then the new one.
        if (accountWasChanged) {
            TransferAccountAnalytics.reportAccountTransfered()
            transferViewModel.setWasTransferredState()
            accountFrom = preferences.userEmail
            accountTo = newEmail
        } else {
            TransferAccountAnalytics.reportTransferAction("ready")
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed, even if the
        // fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            transferViewModel.errorFlow.collect(
                TransferAccountErrorCollector(fragment = this@TransferAccountFragment)
            )
        }

        return ComposeView(requireContext()).apply {
            setContent {
                ComposeRoot(accountFrom, accountTo)
            }
        }
    }

    companion object {
        fun newInstance(): TransferAccountFragment = TransferAccountFragment()
    }
}
