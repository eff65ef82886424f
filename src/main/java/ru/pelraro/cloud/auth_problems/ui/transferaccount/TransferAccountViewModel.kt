/*
 * Drives the account-transfer screen through three read-only state flows: whether a transfer is
 * possible, the current TransferStage, and the latest transfer error. loadAccounts fetches
 * signed-in accounts through an Rx chain that is disposed in onCleared, and the result feeds
 * transferAvailable. startTransfer runs a coroutine on the IO dispatcher that moves the stage from
 * Ask to Progress, then to Success or back to Ask with an error. The chosen account and its token
 * come from TransferAccountHelper, which sits on the shared Preferences. After a success, auto
 * upload may be switched back on and the quota is refreshed.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import accounts.AccountItem
import accountlist.AccountListItem
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse
import ru.pelraro.cloud.auth_problems.repository.TransferAccountRepository
import ru.pelraro.cloud.data.dbs.cloud.entity.MailAccountInfo
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.onboarding.OnBoardingHelper
import ru.pelraro.cloud.quota.interactor.QuotaInteractor
import ru.pelraro.cloud.repositories.auth.AuthRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.reportsender.ReportSender
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class TransferAccountViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val transferAccountRepository: TransferAccountRepository,
    private val quotaInteractor: QuotaInteractor,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : ViewModel() {
    /**
     * Created on first access. That happens while transferAccountHelper is built below, so the
     * shared Preferences instance is fetched during view model construction.
     */
    private val preferences: Preferences by lazy { createPreferences() }

    /**
     * Switches general auto upload on after a successful transfer, only if the stored transfer
     * account had it enabled and onboarding allows it. The change is tagged with the
     * transfer-account source for analytics.
     */
    private fun enableAutoUploadIfNeeded() {
        if (getAccountToTransfer().isAutoUploadEnabled && OnBoardingHelper.isAutoUploadAllowed()) {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                true,
                AutoUploadAnalytics.AutoUploadSource.TRANSFER_ACCOUNT,
                AutoUploadAnalytics.AutoUploadSwitchSource.TRANSFER_ACCOUNT
            )
        }
    }

    /**
     * Written only by updateTransferAvailability. It stays false until loadAccounts delivers a
     * list, and remains unchanged if loading fails.
     */
    internal val transferAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val transferAccountHelper: TransferAccountHelper = TransferAccountHelper(preferences)

    val transferAvailableFlow = transferAvailable.asStateFlow()
    private val stage = MutableStateFlow(TransferStage.Ask)
    val stageFlow = stage.asStateFlow()

    /**
     * Starts as a default error object, so errorFlow and sendErrorReport always have a value, even
     * before any transfer has failed.
     */
    private val error = MutableStateFlow(TransferAccountResponse.TransferAccountError())
    val errorFlow = error.asStateFlow()

    /**
     * Holds the loadAccounts subscription, which is disposed in onCleared so the Rx chain does not
     * outlive the view model.
     */
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun setWasTransferredState() {
        viewModelScope.launch {
            stage.value = TransferStage.WasTransferred
        }
    }

    /**
     * Runs on the IO dispatcher because the repository call and the quota update run inline in
     * this coroutine. The stage is set to Progress before the network call, so the UI shows
     * progress while it waits.
     */
    fun startTransfer() {
        viewModelScope.launch(Dispatchers.IO) {
            TransferAccountAnalytics.reportTransferAction("start")
            stage.value = TransferStage.Progress
            val token = getAccountToTransfer().accessToken
            val transferFlag = RemoteParams.getInstance().transferAccountFlag()
            when (val response = transferAccountRepository.transferAccount(token, transferFlag)) {
                is TransferAccountResponse.TransferAccountError -> {
                    stage.value = TransferStage.Ask
                    error.value = response
                    // Code 406 is reported under a fixed token refresh label instead of the
                    // server's error text. In both cases the stage is already back at Ask and the
                    // error is already published.
                    if (response.code == 406) {
                        TransferAccountAnalytics.reportTransferError("token refresh error")
                    } else TransferAccountAnalytics.reportTransferError(response.error)
                }

                is TransferAccountResponse.TransferAccountSuccess -> {
                    stage.value = TransferStage.Success
                    enableAutoUploadIfNeeded()
                    TransferAccountAnalytics.reportTransferAction("done")
                    // A failed quota refresh is only logged; the stage stays Success.
                    quotaInteractor.updateQuota().onFailure {
                        CloudLogger.cLogE(it) { "[TransferAccountViewModel] updateQuota failed" }
                    }
                }
            }
        }
    }

    /**
     * Accounts load on the IO scheduler and results arrive on the main thread, so
     * transferAvailable is updated there. Errors are logged and leave availability as it was.
     */
    fun loadAccounts() {
        disposable = authRepository.loadAccounts()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(::updateTransferAvailability) { t: Throwable ->
                CloudLogger.cLogE(t) { "TransferAccountViewModel:: failed in checkAccounts()" }
            }
    }

    fun clearUserToTransfer() {
        viewModelScope.launch(Dispatchers.IO) {
            transferAccountHelper.clearTransferAccount()
        }
    }

    fun isAccountToTransferMissing() = !getAccountToTransfer().isValid

    fun filterTransferCandidates(accs: List<AccountListItem>): List<AccountItem> {
        return accs.filterIsInstance<AccountItem>()
            .filter {
                transferAccountHelper.getAvailableDomains().contains(it.account.email.substringAfterLast("@")) && it.account.email != getAccountToTransfer().email
            }
    }

    fun getAccountToTransfer(): TransferAccount {
        return transferAccountHelper.getAccountToTransfer()
    }

    /**
     * Passes the current general auto upload state to saveAccountToTransfer and returns whatever
     * that call returns.
     */
    fun isAutoUploadAllowed(): Boolean {
        return transferAccountHelper.saveAccountToTransfer(
            autoUploadSettingsRepository.getGeneralAutoUploadState()
        )
    }

    /**
     * Emails a report built from the latest error value and the chosen account's email. If no
     * transfer has failed, the report carries the default error.
     */
    fun sendErrorReport(context: Application) {
        ReportSender.sendReportEmail(
            context,
            preferences.userEmail,
            "Transfer Account",
            "${error.value.code}",
            "${error.value.error} transfer from ${getAccountToTransfer().email} ${error.value.errorDescription}"
        )
    }

    // Transfer is available when another account (not the current user) belongs to a supported domain.
    private fun updateTransferAvailability(list: ArrayList<MailAccountInfo>) {
        // An empty list sets false directly; the filter below would give the same result.
        if (list.isEmpty()) {
            transferAvailable.value = false
        } else {
            transferAvailable.value = list.filter {
                it.email != preferences.userEmail
            }.any {
                transferAccountHelper.getAvailableDomains()
                    .contains(it.email.substringAfterLast("@"))
            }
        }
    }

    companion object {
        private fun createPreferences() = Preferences.getInstance()
    }
}
