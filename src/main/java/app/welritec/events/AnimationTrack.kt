package app.welritec.events

import com.obvator.welritec.paylibnative.ui.analytics.a_2
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2

/**
 * Payment screen events that [EventSink] receives.
 */
sealed interface AnimationTrack {
    object IdleState : AnimationTrack
    object SbpScreenOpened : AnimationTrack
    object CleanupReviewOpenEvent : AnimationTrack
    object WalletOpened : AnimationTrack
    object PaymentStarted : AnimationTrack
    object PaymentCompleted : AnimationTrack
    object PaymentCancelled : AnimationTrack
    object SuccessShown : AnimationTrack
    object ErrorShown : AnimationTrack
    object RetryClicked : AnimationTrack
    object BackClicked : AnimationTrack
    object CloseClicked : AnimationTrack
    object CollectionPickerOpenEvent : AnimationTrack
    object EmptyState : AnimationTrack
    object BankAppClicked : AnimationTrack
    object ResultState : AnimationTrack
    object ErrorState : AnimationTrack
    object TbankClicked : AnimationTrack
    object WebPayOpened : AnimationTrack
    object MobileOpened : AnimationTrack
    object BistroOpened : AnimationTrack
    object SbolpayOpened : AnimationTrack
    object NewPaymentOpened : AnimationTrack
    object CardOpened : AnimationTrack
    object SberPayOpened : AnimationTrack
    object TbankOpened : AnimationTrack
    object JsApiReplies : AnimationTrack

    data class PaymentMethodChanged(val paymentMethod: a_2?) : AnimationTrack
    data class PaymentMethodSelected(val paymentMethod: a_2?) : AnimationTrack
    data class PaymentWaySelected(val paymentWay: e_2.a_2) : AnimationTrack
    data class PaymentWayClicked(val paymentWay: e_2.a_2) : AnimationTrack
    data class ErrorReported(val code: String?, val traceId: String?) : AnimationTrack
    data class InstalledAppsFound(
        val selectedAppBankName: String,
        val selectedAppPackageName: String,
        val installedApps: List<String>,
    ) : AnimationTrack
    data class PaymentFailure(val errorCode: String?, val message: String?) : AnimationTrack
    data class ErrorSource(val errorSource: String, val errorCode: String?) : AnimationTrack
    data class PaymentMethodsShown(val paymentMethods: List<String>) : AnimationTrack
    data class SaveCardToggled(val isSaveCardSelected: Boolean) : AnimationTrack
    data class PackagesChecked(val packages: List<String>) : AnimationTrack
}
