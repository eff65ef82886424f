/*
 * Reads the dialog data once and turns it into either a display model or an action for the dialog
 * fragment to apply. On a pay click, it uses the web tariff when billing is available and the
 * native tariff index otherwise. Either path falls back to NoAction when that tariff is null. The
 * show, click and close events go to analytics.
 */
package ru.pelraro.cloud.overquota.dialog

import app.overquota2.DialogAction
import app.overquota2.NoAction
import app.overquota2.PaymentAction
import app.overquota2.ShowPaymentAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import overquota.OverQuotaDialogModel
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.billing.Billing
import javax.inject.Inject

class OverQuotaDialogViewModel @Inject constructor(
    useCase: OverQuotaDialogUseCase,
    private val analytics: SplashScreenAnalytics,
    private val billing: Billing
) : ViewModel() {

    private val _successState = MutableLiveData<OverQuotaDialogModel>()
    val successState: LiveData<OverQuotaDialogModel> = _successState

    private val _action = MutableLiveData<DialogAction>()
    val action: LiveData<DialogAction> = _action


    /**
     * Property initializers run in declaration order, so this must stay above init, which reads
     * it. It is computed only once for the life of the view model.
     */
    private val info = useCase.getInfo()

    init {
        // When either label is null, successState never gets a value, so the fragment's pay button
        // is never wired.
        if (info.quotaLabel == null || info.infoUnitLabelRes == null) {
            _action.value = NoAction()
        } else {
            _successState.value = OverQuotaDialogModel(
                info.quotaSize,
                info.usedSize,
                info.overquotaSize,
                info.quotaLabel,
                info.infoUnitLabelRes
            )
        }
    }


    fun onPayClick(
        name: String,
        source: String
    ){
        analytics.trackClick(name, source)
        val dialogAction = if (billing.isBillingAvailable()) {
            val tariffId = info.webTariff
            if (tariffId != null) {
                PaymentAction(
                    billing,
                    tariffId,
                    source,
                    name
                )
            } else {
                NoAction()
            }
        } else {
            val tariffIndex = info.nativeTariff
            if (tariffIndex != null) {
                ShowPaymentAction(
                    tariffIndex,
                    billing,
                    source
                )
            } else {
                NoAction()
            }
        }
        _action.value = dialogAction
    }

    fun onClosed(name: String, place: String) {
        analytics.trackClose(name, place)
        // A close also posts NoAction, which replaces any earlier action held in the LiveData.
        _action.value = NoAction()
    }


    fun onShown(name: String, place: String) {
        analytics.trackShow(name, place)
    }

}
