/*
 * Runs a phone-number entry step of a mobile payment: on creation it loads a disclaimer text and
 * records whether the config is in sandbox mode, and on continue it fetches SMS confirmation
 * constraints for the number and routes to the confirmation screen. All screen state changes go
 * through copies of MobileBViewState in mutableState. Phone validation failures are shown inline;
 * every other failure routes to a generic error screen.
 */
package com.obvator.welritec.paylibnative.ui.screens.mobileb

import androidx.lifecycle.viewModelScope
import app.config.Config
import errormapping.toErrorInfo
import app.welritec.events.EventSink
import app.welritec.events.sendBankAppClicked
import interactor.MobileBPaymentsInteractor
import navigation.Router
import app.payment4.PaymentResultSource
import app.ui.state.MobileBViewState
import com.obvator.welritec.paylibnative.ui.common.ErrorType
import com.obvator.welritec.paylibnative.ui.common.view.CommonViewAction
import com.obvator.welritec.paylibnative.ui.common.viewmodel.BaseWelritecViewModel
import com.obvator.welritec.paylibnative.ui.routing.RoutingTarget
import com.obvator.welritec.paylibnative.ui.routing.RoutingType
import com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.viewobjects.MobileConfirmViewObject
import com.obvator.welritec.paylibnative.ui.screens.paymenterror.ErrorScreenData
import com.obvator.welritec.paylibpayment.api.domain.entity.error.WelriTecServiceFailure
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

internal class MobileBViewModel(
    private val finishCodeReceiver: PaymentResultSource,
    private val mobileBPaymentsInteractor: MobileBPaymentsInteractor,
    private val router: Router,
    private val analytics: EventSink,
    private val config: Config,
) : BaseWelritecViewModel<MobileBViewState>() {

    override fun createInitialState(): MobileBViewState = MobileBViewState(null, null, false, false, false)

    init {
        // The disclaimer loads asynchronously, so the sandbox flag below is usually set first;
        // each step only copies its own field, so neither overwrites the other.
        viewModelScope.launch {
            val disclaimerResult = mobileBPaymentsInteractor.getDisclaimerText()
            disclaimerResult.onSuccess { disclaimerText ->
                mutableState.update { it.copy(disclaimerText = disclaimerText) }
            }
            disclaimerResult.onFailure {
                showErrorScreen(it)
            }
        }

        mutableState.update {
            it.copy(isSandbox = config.isSandbox())
        }
    }

    fun onPhoneInputChanged(phoneInput: String) {
        // Any edit clears an earlier inline error and re-evaluates whether continuing is allowed.
        mutableState.update { it.copy(errorText = null, isContinueAvailable = isPhoneValid(phoneInput)) }
    }

    fun onContinueRequested(phoneNumber: String) {
        // The click event is sent even if the number then fails validation and nothing else
        // happens.
        analytics.sendBankAppClicked()
        if (!isPhoneValid(phoneNumber)) {
            return
        }
        // Set before the request starts and cleared at the end of the coroutine after either
        // outcome.
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val confirmConstraintsResult = mobileBPaymentsInteractor.getSmsConfirmConstraints(phoneNumber)
            confirmConstraintsResult.onSuccess { smsConfirmConstraints ->
                router.navigate(
                    MobileConfirmViewObject(
                        phone = phoneNumber,
                        smsConfirmConstraints = smsConfirmConstraints
                    )
                )
            }
            confirmConstraintsResult.onFailure {
                // An error the service attributes to the phone number stays on this screen and
                // disables continue until the next input change.
                if (it is WelriTecServiceFailure.PaymentFailure.PhoneValidationError) {
                    mutableState.update { viewState ->
                        viewState.copy(errorText = it.errorMessage, isContinueAvailable = false)
                    }
                } else {
                    showErrorScreen(it)
                }
            }
            // Runs after both the navigation on success and the error handling on failure.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun onBackClicked() {
        router.back()
    }

    fun onCloseClicked() {
        // The result source is told the payment flow is complete before the router closes it.
        finishCodeReceiver.notifyPaymentComplete()
        router.close()
    }

    private fun showErrorScreen(error: Throwable) {
        // Error routing carries no target screen or action and is marked as an unhandled form
        // error.
        router.navigateToError(
            ErrorScreenData(
                info = error.toErrorInfo(),
                routing = RoutingTarget(
                    screenTarget = RoutingType.NONE,
                    viewAction = CommonViewAction.None
                ),
                errorType = ErrorType.UNHANDLED_FORM_ERROR
            )
        )
    }

    private fun isPhoneValid(phoneNumber: String): Boolean {
        // Validity checks only the length, so any 18-character string passes and a 17-character
        // one fails, whatever characters it holds.
        return phoneNumber.length == 18
    }

    companion object
}
