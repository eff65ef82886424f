/*
 * Turns a polling result into an error-screen description and hands it to the router. showError
 * builds a fresh ErrorDispatcher for each call, and its dispatch picks one builder by the
 * PollingResult subtype. Each builder fills in the message, the route parameters (target screen
 * and request mode), the error type and the start params, then calls router.navigate exactly once.
 * When a result came from long polling, the request mode is always i_2 instead of the mode the
 * mapper or a fixed value would give.
 */
package app.payment.routing

import app.ui.helpers.CardMapper
import com.obvator.welritec.paylibnative.ui.common.startparams.a_2
import com.obvator.welritec.paylibnative.ui.common.view.b_2.i_2
import com.obvator.welritec.paylibnative.ui.routing.b_2
import com.obvator.welritec.paylibnative.ui.screens.paymenterror.d_2
import navigation.Router

internal class PaymentErrorNavigator(
    private val router: Router
) {
    /**
     * params may be null and is passed through unchanged as startParams; the call returns whatever
     * dispatch returns.
     */
    fun showError(
        error: PollingResult,
        screen: b_2,
        params: a_2?
    ) = ErrorDispatcher(error, screen, params).dispatch()

    /**
     * It is inner so that every builder can reach the outer router; it holds one call's arguments
     * so the builders don't have to pass them around.
     */
    inner class ErrorDispatcher(
        private val error: PollingResult,
        private val screen: b_2,
        private val params: a_2?
    ) {
        // Exactly one builder runs per call, chosen by the runtime subtype of error.
        fun dispatch() {
            when (error) {
                is PollingResult.Idle -> showDefaultError()
                is PollingResult.WithThrowable -> showThrowableError(error)
                is PollingResult.WithDeeplinkResultState -> showDeeplinkResultError(error)
                is PollingResult.WithPaymentStatusPayload -> showPaymentStatusError(error)
                is PollingResult.WithPurchaseStatePayload -> showPurchaseStateError(error)
            }
        }

        // Idle carries no throwable, so the mapper is asked with null for message, action and
        // result; if the result is null, UNHANDLED_FORM_ERROR is used instead.
        private fun showDefaultError() {
            val screenData = d_2(
                errorData = CardMapper.throwableErrorMessage(null),
                param = com.obvator.welritec.paylibnative.ui.routing.a_2(
                    type = screen,
                    requestMode = CardMapper.throwableAction(null)
                ),
                errorType = CardMapper.throwableResult(null)
                    ?: com.obvator.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR,
                startParams = params
            )
            router.navigate(screenData)
        }

        // Same shape as the default path, but it uses the stored throwable, which may itself be
        // null.
        private fun showThrowableError(error: PollingResult.WithThrowable) {
            val screenData = d_2(
                errorData = CardMapper.throwableErrorMessage(error.throwable),
                param = com.obvator.welritec.paylibnative.ui.routing.a_2(
                    type = screen,
                    requestMode = if (error.isLongPolling) {
                        // Long polling overrides whatever action the mapper would derive from the
                        // throwable.
                        i_2
                    } else {
                        CardMapper.throwableAction(error.throwable)
                    }
                ),
                errorType = CardMapper.throwableResult(error.throwable)
                    ?: com.obvator.welritec.paylibnative.ui.common.d_2.UNHANDLED_FORM_ERROR,
                startParams = params
            )
            router.navigate(screenData)
        }

        // Unlike the other builders, this ignores the caller's screen and always targets b_2.NONE.
        // The message is built from getErrorCode with two null extra arguments, so a SUCCESS state
        // here would give code -1.
        private fun showDeeplinkResultError(error: PollingResult.WithDeeplinkResultState) {
            val screenData = d_2(
                errorData = com.obvator.welritec.paylibnative.ui.screens.paymenterror.a_2.a_3(
                    getErrorCode(error.state),
                    null,
                    null
                ),
                param = com.obvator.welritec.paylibnative.ui.routing.a_2(
                    type = b_2.NONE,
                    requestMode = if (error.isLongPolling) {
                        i_2
                    } else {
                        // Without long polling, deeplink errors use this fixed request mode rather
                        // than a mapper result.
                        com.obvator.welritec.paylibnative.ui.common.view.b_2.a_2
                    }
                ),
                errorType = getPaymentError(error.state),
                startParams = params
            )
            router.navigate(screenData)
        }

        // The message combines the error code derived from paymentStatus with the payload's
        // traceId. errorType comes straight from the mapper, with no fallback as on the throwable
        // paths.
        private fun showPaymentStatusError(
            error: PollingResult.WithPaymentStatusPayload
        ) {
            val screenData = d_2(
                errorData = CardMapper.tracedErrorMessage(
                    errorCode = CardMapper.paymentStatusErrorCode(error.payload.paymentStatus),
                    traceId = error.payload.traceId
                ),
                param = com.obvator.welritec.paylibnative.ui.routing.a_2(
                    type = screen,
                    requestMode = if (error.isLongPolling) {
                        i_2
                    } else {
                        CardMapper.paymentStatusAction(error.payload.paymentStatus)
                    }
                ),
                errorType = CardMapper.paymentStatusResult(error.payload.paymentStatus),
                startParams = params
            )
            router.navigate(screenData)
        }

        // Mirrors showPaymentStatusError, but keyed on the purchase state instead of the payment
        // status.
        private fun showPurchaseStateError(
            error: PollingResult.WithPurchaseStatePayload
        ) {
            // Computed before the screen data even when long polling discards it.
            val action = CardMapper.purchaseStateAction(error.payload.state)
            val screenData = d_2(
                errorData = CardMapper.tracedErrorMessage(
                    errorCode = CardMapper.purchaseStateErrorCode(error.payload.state),
                    traceId = error.payload.traceId
                ),
                param = com.obvator.welritec.paylibnative.ui.routing.a_2(
                    type = screen,
                    requestMode = if (error.isLongPolling) {
                        i_2
                    } else {
                        action
                    }
                ),
                errorType = CardMapper.purchaseStateResult(error.payload.state),
                startParams = params
            )
            router.navigate(screenData)
        }
    }
}
