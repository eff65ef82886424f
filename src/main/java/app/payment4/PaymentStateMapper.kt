/*
 * Turns the current WelritecState, read from WelritecStateManager on each call, into one Event2
 * for result reporting. Each state family maps to its own PurchaseEvent wrapper: JsApiReplies to
 * Application2, ResultState to Product2, CleanupReviewOpenEvent to Invoice2 and ErrorState to
 * PaymentMethodChange, while IdleState and EmptyState give Unknown. Within each family, finishing
 * cases go through a mapFinish helper with a caller-supplied finish code. Failing or empty cases
 * go through an error-result helper with whatever detail the state carries.
 */
package app.payment4

import app.ui.helpers.applicationErrorResult
import app.ui.helpers.errorResult
import app.ui.helpers.mapFinishToResult
import app.ui.helpers.mapFinishWithApplication
import app.ui.helpers.mapFinishWithOrder
import app.ui.helpers.mapFinishWithPurchase
import app.ui.helpers.orderErrorResult
import app.ui.helpers.purchaseErrorResult
import billing.purchase2.Event2
import billing.purchase2.PurchaseEvent
import billing.purchase2.Unknown
import com.obvator.welritec.paylibnative.ui.common.ErrorType

class PaymentStateMapper(
    private val welritecStateManager: WelritecStateManager
) {
    /**
     * The finish code is passed as a function and is invoked only in branches that build a finish
     * result, so failed and empty states never call it. The when has no else branch, so adding a
     * WelritecState subtype stops compilation until a branch is added here.
     */
    fun mapToFlow(resolveFinishCode: () -> ErrorType): Event2 = when (val state = welritecStateManager.getCurrentState()) {
        is WelritecState.JsApiReplies -> mapInitialState(state, resolveFinishCode)
        is WelritecState.ResultState -> mapResultState(state, resolveFinishCode)
        is WelritecState.CleanupReviewOpenEvent -> mapConfirmState(state, resolveFinishCode)
        is WelritecState.ErrorState -> mapErrorState(state, resolveFinishCode)
        // States without a payment flow produce no result
        is WelritecState.IdleState,
        is WelritecState.EmptyState -> Unknown
    }

    /**
     * Started goes through the error builder with only the flow id and null details, while Failed
     * fills those details from the state. WithDetails and ProcessingStateFinished build identical
     * finish results, so only the code returned by resolveFinishCode tells them apart.
     */
    private fun mapInitialState(
        state: WelritecState.JsApiReplies,
        resolveFinishCode: () -> ErrorType
    ): Event2 = PurchaseEvent.Application2(
        when (state) {
            is WelritecState.JsApiReplies.ProcessingStateStarted -> applicationErrorResult(
                state.flowArgs.id,
                null,
                null,
                null
            )

            is WelritecState.JsApiReplies.WithDetails -> mapFinishWithApplication(
                resolveFinishCode(),
                state.flowArgs.id,
                state.invoiceId,
                state.purchaseId
            )

            is  WelritecState.JsApiReplies.ProcessingStateFinished -> mapFinishWithApplication(
                resolveFinishCode(),
                state.flowArgs.id,
                state.invoiceId,
                state.purchaseId
            )

            is WelritecState.JsApiReplies.ProcessingStateFailed -> applicationErrorResult(
                state.flowArgs.id,
                state.failReason,
                state.invoiceStatus,
                state.errorCode
            )
        }
    )

    /**
     * Dismissed and Cancelled map the same way, each with the finish code and flow id. Failed uses
     * errorResult with the flow id alone and does not call resolveFinishCode.
     */
    private fun mapConfirmState(
        state: WelritecState.CleanupReviewOpenEvent,
        resolveFinishCode: () -> ErrorType
    ): Event2 = PurchaseEvent.Invoice2(
        when (state) {
            is WelritecState.CleanupReviewOpenEvent.Dismissed -> mapFinishToResult(
                resolveFinishCode(),
                state.flowArgs.id
            )

            is WelritecState.CleanupReviewOpenEvent.Cancelled -> mapFinishToResult(
                resolveFinishCode(),
                state.flowArgs.id
            )

            is WelritecState.CleanupReviewOpenEvent.Failed -> errorResult(
                state.flowArgs.id
            )
        }
    )

    /**
     * Unlike the other families, no flow id is used here. Empty yields an error result with all
     * three details null, and Failed copies its reason, status and code. WithDetails and Finished
     * share one finish mapping over the invoice and purchase ids.
     */
    private fun mapErrorState(
        state: WelritecState.ErrorState,
        resolveFinishCode: () -> ErrorType
    ): Event2 = PurchaseEvent.PaymentMethodChange(
        when (state) {
            is WelritecState.ErrorState.Empty -> purchaseErrorResult(
                null,
                null,
                null
            )

            is WelritecState.ErrorState.WithDetails -> mapFinishWithPurchase(
                resolveFinishCode(),
                state.invoiceId,
                state.purchaseId
            )

            is WelritecState.ErrorState.Finished -> mapFinishWithPurchase(
                resolveFinishCode(),
                state.invoiceId,
                state.purchaseId
            )

            is WelritecState.ErrorState.Failed -> purchaseErrorResult(
                state.failReason,
                state.invoiceStatus,
                state.errorCode
            )
        }
    )

    /**
     * The invoice id and external order id always come from flowArgs. Completed and Cancelled take
     * orderId and externalInvoiceId from the state itself, while Empty and Failed take orderId
     * from flowArgs. Empty passes a null reason, status and error code.
     */
    private fun mapResultState(
        state: WelritecState.ResultState,
        resolveFinishCode: () -> ErrorType
    ): Event2 = PurchaseEvent.Product2(
        when (state) {
            is WelritecState.ResultState.Empty -> orderErrorResult(
                null,
                null,
                state.flowArgs.invoiceId,
                orderId = state.flowArgs.orderId,
                externalOrderId = state.flowArgs.externalOrderId,
                errorCode = null,
            )

            is WelritecState.ResultState.Completed -> mapFinishWithOrder(
                finishCode = resolveFinishCode(),
                invoiceId = state.flowArgs.invoiceId,
                externalInvoiceId = state.externalInvoiceId,
                externalOrderId = state.flowArgs.externalOrderId,
                orderId = state.orderId
            )

            is WelritecState.ResultState.Cancelled -> mapFinishWithOrder(
                finishCode = resolveFinishCode(),
                invoiceId = state.flowArgs.invoiceId,
                externalInvoiceId = state.externalInvoiceId,
                externalOrderId = state.flowArgs.externalOrderId,
                orderId = state.orderId
            )

            is WelritecState.ResultState.Failed -> orderErrorResult(
                failReason = state.failReason,
                invoiceStatus = state.invoiceStatus,
                invoiceId = state.flowArgs.invoiceId,
                orderId = state.flowArgs.orderId,
                externalOrderId = state.flowArgs.externalOrderId,
                errorCode = state.errorCode
            )
        }
    )
}
