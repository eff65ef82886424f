/*
 * Turns over-quota screen events into dialog state changes and account operations. handleEvent
 * sends each PipelineEvent to setState, to a direct effect, or to a private handler that calls
 * OverquotaPipelineRepository on the IO dispatcher inside viewModelScope. Handlers that check a
 * repository result refresh remote config through AuthBaseTask on success before sending their
 * effect, and send ShowError otherwise. Payment outcomes are matched by payment key string.
 */
package ru.pelraro.cloud.overquota.pipeline

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.AccountCleared
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.AccountRestored
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.AccountUnlocked
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.ClosePayment
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.GoToCloud
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.OpenBilling
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.ShowError
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.ShowLoading
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect.ShowPaymentSuccess
import ru.pelraro.cloud.overquota.pipeline.data.OverquotaPipelineRepository
import ru.pelraro.cloud.reporting.packets.createEventPacket
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.network.tasks.auth.AuthBaseTask
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import javax.inject.Inject

class OverquotaPipelineViewModel @Inject constructor(
    private val overquotaPipelineRepository: OverquotaPipelineRepository,
) : BaseViewModel<ViewState, PipelineEvent, OverquotaPipelineEffect>() {

    companion object;

    override fun buildInitialState(): ViewState {
        return ViewState()
    }

    /**
     * Repository handlers launch their own coroutines, so this returns before those requests
     * finish.
     */
    override suspend fun handleEvent(event: PipelineEvent) {
        when (event) {
            is PipelineEvent.CloseClicked -> setState { copy(dialogState = ViewState.DialogState.DialogNone) }
            is PipelineEvent.DismissClicked -> setState { copy(dialogState = ViewState.DialogState.DialogShow) }
            is PipelineEvent.RetryClicked -> {
                // The dialog is hidden before the permanent clear request is started.
                setState { copy(dialogState = ViewState.DialogState.DialogNone) }
                onClearAccountForeverClicked()
            }
            is PipelineEvent.CleanupClicked -> onRestoreAccountButtonClicked()
            is PipelineEvent.RefreshClicked -> onUnlockAccountButtonClicked()
            is PipelineEvent.PlansClicked -> onGoToCloudButtonClicked()
            is PipelineEvent.ContactSupportClicked -> sendEffect(ShowError)
            is PipelineEvent.PayClicked -> sendEffect(ShowLoading)
            is PipelineEvent.OpenBillingClicked -> sendEffect(OpenBilling(event.uri, event.paymentKey))
            is PipelineEvent.PaymentSuccess -> when (event.paymentKey) {
                "OVERQUOTA_RESTORE_PAYMENT_KEY" -> onRestorePaymentSucceeded(event.paymentKey)
                "OVERQUOTA_UNBLOCK_PAYMENT_KEY" -> onUnblockPaymentSucceeded(event.paymentKey)
            }
            is PipelineEvent.PaymentFailure -> when (event.paymentKey) {
                "OVERQUOTA_RESTORE_PAYMENT_KEY",
                "OVERQUOTA_UNBLOCK_PAYMENT_KEY" ->
                    sendEffect(ClosePayment)
            }
        }
    }

    /**
     * The analytics event is reported on the calling thread before the request is launched, so it
     * is sent even when the clear fails.
     */
    private fun onClearAccountForeverClicked() {
        reportPacket(createEventPacket("event_overquota_recovery_popup_click_clear", emptyMap()))
        viewModelScope.launch(Dispatchers.IO) {
            val result = overquotaPipelineRepository.clearAccountForever()
            if (result.isSuccess) {
                // The refresh runs in the same IO coroutine, so AccountCleared is sent only after
                // it returns.
                AuthBaseTask.refreshRemoteConfig()
                sendEffect(AccountCleared)
            } else {
                sendEffect(ShowError)
            }
        }
    }

    /**
     * Reached from PlansClicked; uses clearAccount rather than the clearAccountForever that
     * RetryClicked triggers, and sends GoToCloud on success.
     */
    private fun onGoToCloudButtonClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = overquotaPipelineRepository.clearAccount()
            if (result.isSuccess) {
                AuthBaseTask.refreshRemoteConfig()
                sendEffect(GoToCloud)
            } else {
                sendEffect(ShowError)
            }
        }
    }

    /**
     * Reached from CleanupClicked; sends AccountRestored after the config refresh.
     */
    private fun onRestoreAccountButtonClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = overquotaPipelineRepository.restoreAccount()
            if (result.isSuccess) {
                AuthBaseTask.refreshRemoteConfig()
                sendEffect(AccountRestored)
            } else {
                sendEffect(ShowError)
            }
        }
    }

    /**
     * Runs for the restore payment key: restores the account and refreshes config, then sends the
     * key back in ShowPaymentSuccess.
     */
    private fun onRestorePaymentSucceeded(paymentKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The result of the restore request is not checked here
            overquotaPipelineRepository.restoreAccount()
            AuthBaseTask.refreshRemoteConfig()
            sendEffect(ShowPaymentSuccess(paymentKey))
        }
    }

    /**
     * The unblock key makes no repository call; only the config refresh precedes the success
     * effect.
     */
    private fun onUnblockPaymentSucceeded(paymentKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AuthBaseTask.refreshRemoteConfig()
            sendEffect(ShowPaymentSuccess(paymentKey))
        }
    }

    /**
     * Reached from RefreshClicked; sends AccountUnlocked on success.
     */
    private fun onUnlockAccountButtonClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = overquotaPipelineRepository.unlockAccount()
            if (result.isSuccess) {
                AuthBaseTask.refreshRemoteConfig()
                sendEffect(AccountUnlocked)
            } else {
                sendEffect(ShowError)
            }
        }
    }
}
