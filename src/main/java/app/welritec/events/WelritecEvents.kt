/*
 * Extension functions on EventSink that turn UI and payment occurrences into AnimationTrack values
 * and pass each one to sendEvent. Most helpers forward a fixed AnimationTrack object, and the rest
 * wrap their arguments in a track that carries data. Only sendPaymentErrorReported inspects its
 * input: it pulls a code and a message from known failure types, then emits two events in a fixed
 * order. None of the helpers keeps any state.
 */
package app.welritec.events

import com.obvator.welritec.paylibnative.ui.analytics.a_2
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2
import com.obvator.welritec.paylibpayment.api.domain.entity.error.WelriTecBackendFailure
import com.obvator.welritec.paylibpayment.api.domain.entity.error.WelriTecServiceFailure

/**
 * Хелперы отправки событий [AnimationTrack] в [EventSink].
 */

fun EventSink.sendCardScreenOpened() = sendEvent(AnimationTrack.IdleState)

fun EventSink.sendSbpScreenOpened() = sendEvent(AnimationTrack.SbpScreenOpened)

/**
 * Bank-list opens go out as CleanupReviewOpenEvent, so a consumer counting them must match that
 * object.
 */
fun EventSink.sendBankListOpened() = sendEvent(AnimationTrack.CleanupReviewOpenEvent)

fun EventSink.sendWalletOpened() = sendEvent(AnimationTrack.WalletOpened)

fun EventSink.sendPaymentStarted() = sendEvent(AnimationTrack.PaymentStarted)

fun EventSink.sendPaymentCompleted() = sendEvent(AnimationTrack.PaymentCompleted)

fun EventSink.sendPaymentCancelled() = sendEvent(AnimationTrack.PaymentCancelled)

fun EventSink.sendSuccessShown() = sendEvent(AnimationTrack.SuccessShown)

fun EventSink.sendErrorShown() = sendEvent(AnimationTrack.ErrorShown)

fun EventSink.sendRetryClicked() = sendEvent(AnimationTrack.RetryClicked)

fun EventSink.sendBackClicked() = sendEvent(AnimationTrack.BackClicked)

fun EventSink.sendCloseClicked() = sendEvent(AnimationTrack.CloseClicked)

/**
 * Pay clicks are sent as CollectionPickerOpenEvent; changing that track changes what the sink
 * records for this button.
 */
fun EventSink.sendPayClicked() = sendEvent(AnimationTrack.CollectionPickerOpenEvent)

/**
 * A null method passes through unchanged, so PaymentMethodChanged can carry null, for example when
 * PaymentMethodResolver finds no method.
 */
fun EventSink.sendPaymentMethodChanged(paymentMethod: a_2?) =
    sendEvent(AnimationTrack.PaymentMethodChanged(paymentMethod))

fun EventSink.sendPaymentWaySelected(paymentWay: e_2.a_2) =
    sendEvent(AnimationTrack.PaymentWaySelected(paymentWay))

/**
 * Both values are optional and forwarded as given, with no defaulting here.
 */
fun EventSink.sendErrorReported(code: String?, traceId: String?) =
    sendEvent(AnimationTrack.ErrorReported(code, traceId))

/**
 * The event is sent even when installedApps is empty.
 */
fun EventSink.sendInstalledAppsFound(
    selectedAppBankName: String,
    selectedAppPackageName: String,
    installedApps: List<String>,
) = sendEvent(
    AnimationTrack.InstalledAppsFound(
        selectedAppBankName = selectedAppBankName,
        selectedAppPackageName = selectedAppPackageName,
        installedApps = installedApps,
    )
)

/** Отправляет код и описание ошибки оплаты, затем источник ошибки ("welritec") с тем же кодом.
 *  Для ошибок без кода (нет сети, ошибка разбора, неизвестные) код равен null. */
fun EventSink.sendPaymentErrorReported(error: Throwable?) {
    // The code getter differs by failure type: d() for AuthError and UnspecifiedError, e() for
    // ServerError and ClientError, and c() for WelriTecServiceFailure.
    val (code, message) = when (error) {
        is WelriTecBackendFailure.AuthError -> error.d() to error.c()
        is WelriTecBackendFailure.ServerError -> error.e() to error.c()
        is WelriTecBackendFailure.ClientError -> error.e() to error.c()
        is WelriTecBackendFailure.UnspecifiedError -> error.d() to error.c()
        is WelriTecBackendFailure.NoInternetError -> null to error.c()
        is WelriTecBackendFailure.ParseError -> null to error.c()
        is WelriTecServiceFailure -> error.c() to listOfNotNull(error.d(), error.e()).joinToString("; ")
        else -> null to null
    }
    // Источник ошибки всегда "welritec".
    sendEvent(AnimationTrack.PaymentFailure(errorCode = code?.toString(), message = message))
    // Both events carry the same code string, so they can be matched on errorCode; a null code
    // stays null rather than becoming the text "null".
    sendEvent(AnimationTrack.ErrorSource(errorSource = "welritec", errorCode = code?.toString()))
}

/**
 * An empty list still produces an event.
 */
fun EventSink.sendPaymentMethodsShown(paymentMethods: List<String>) =
    sendEvent(AnimationTrack.PaymentMethodsShown(paymentMethods))

fun EventSink.sendSaveCardToggled(isSaveCardSelected: Boolean) =
    sendEvent(AnimationTrack.SaveCardToggled(isSaveCardSelected))

/**
 * Save-card clicks are sent as EmptyState, which is separate from SaveCardToggled and its checkbox
 * value.
 */
fun EventSink.sendSaveCardClicked() = sendEvent(AnimationTrack.EmptyState)

fun EventSink.sendPaymentMethodSelected(paymentMethod: a_2?) =
    sendEvent(AnimationTrack.PaymentMethodSelected(paymentMethod))

fun EventSink.sendPaymentWayClicked(paymentWay: e_2.a_2) =
    sendEvent(AnimationTrack.PaymentWayClicked(paymentWay))

fun EventSink.sendPackagesChecked(packages: List<String>) =
    sendEvent(AnimationTrack.PackagesChecked(packages))

fun EventSink.sendBankAppClicked() = sendEvent(AnimationTrack.BankAppClicked)

/**
 * SBP clicks map to ResultState, and card-pay clicks on the next helper map to ErrorState.
 */
fun EventSink.sendSbpClicked() = sendEvent(AnimationTrack.ResultState)

fun EventSink.sendCardPayClicked() = sendEvent(AnimationTrack.ErrorState)

fun EventSink.sendTbankClicked() = sendEvent(AnimationTrack.TbankClicked)

/**
 * Each payment-way screen has its own no-argument helper that emits a fixed track.
 */
fun EventSink.sendWebPayOpened() = sendEvent(AnimationTrack.WebPayOpened)
fun EventSink.sendMobileOpened() = sendEvent(AnimationTrack.MobileOpened)
fun EventSink.sendBistroOpened() = sendEvent(AnimationTrack.BistroOpened)
fun EventSink.sendSbolpayOpened() = sendEvent(AnimationTrack.SbolpayOpened)
fun EventSink.sendNewPaymentOpened() = sendEvent(AnimationTrack.NewPaymentOpened)
fun EventSink.sendCardOpened() = sendEvent(AnimationTrack.CardOpened)

fun EventSink.sendSberPayOpened() = sendEvent(AnimationTrack.SberPayOpened)
fun EventSink.sendTbankOpened() = sendEvent(AnimationTrack.TbankOpened)

/**
 * Closing the screen emits JsApiReplies, while sendCloseClicked sends CloseClicked for the close
 * button.
 */
fun EventSink.sendCloseScreen() = sendEvent(AnimationTrack.JsApiReplies)
