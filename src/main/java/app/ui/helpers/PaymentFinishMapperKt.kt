/*
 * Turns a finish code into a Result2 for one of four purchase flows: invoice, payment method
 * change, application and product. Each to*Result2 function sends SUCCESSFUL_PAYMENT to Succeed
 * and CLOSED_BY_USER to Cancelled, both wrapping a Completion built from the caller's ids, and
 * routes the other four codes to a matching error helper that wraps a Failure. The functions keep
 * no state, and every failure they build carries a null error code, so a caller cannot tell a
 * timeout from a server decline by the result alone.
 */
package app.ui.helpers

import billing.purchase2.PurchaseEvent.Application.Failure as AppFailure
import billing.purchase2.PurchaseEvent.Application.Completion as ApplicationCompletion
import billing.purchase2.PurchaseEvent.Invoice.Completion as InvoiceCompletion
import billing.purchase2.PurchaseEvent.Invoice.Failure as InvoiceFailure
import billing.purchase2.PurchaseEvent.PaymentMethodChange.Completion as PaymentMethodChangeCompletion
import billing.purchase2.PurchaseEvent.PaymentMethodChange.Failure as PmcFailure2
import billing.purchase2.PurchaseEvent.Product.Completion as ProductCompletion
import billing.purchase2.PurchaseEvent.Product.Failure as ProductFailure
import billing.purchase2.Result2
import com.obvator.welritec.paylibnative.ui.common.d_2

/**
 * For example, CLOSED_BY_USER with invoiceId "inv-1" gives Cancelled(InvoiceCompletion("inv-1")),
 * and PAYMENT_TIMEOUT with the same id gives Failed(InvoiceFailure("inv-1")).
 */
internal fun toInvoiceResult2(finishCode: d_2, invoiceId: String): Result2<InvoiceCompletion, InvoiceFailure> =
    when (finishCode) {
        d_2.UNHANDLED_FORM_ERROR -> errorResult(invoiceId)
        d_2.PAYMENT_TIMEOUT -> errorResult(invoiceId)
        d_2.CLOSED_BY_USER -> Result2.Cancelled(InvoiceCompletion(invoiceId))
        d_2.DECLINED_BY_SERVER -> errorResult(invoiceId)
        d_2.SUCCESSFUL_PAYMENT -> Result2.Succeed(InvoiceCompletion(invoiceId))
        d_2.RESULT_UNKNOWN -> errorResult(invoiceId)
    }

/**
 * Accepts a null id, though toInvoiceResult2 always passes a non-null one.
 */
internal fun errorResult(invoiceId: String?): Result2<InvoiceCompletion, InvoiceFailure> =
    Result2.Failed(InvoiceFailure(invoiceId))

/**
 * Both ids pass unchanged into either the completion or the failure.
 */
internal fun toPmcResult2(
    finishCode: d_2,
    purchaseId: String,
    invoiceId: String
): Result2<PaymentMethodChangeCompletion, PmcFailure2> {
    return when (finishCode) {
        d_2.UNHANDLED_FORM_ERROR -> purchaseErrorResult(purchaseId, invoiceId, null)
        d_2.PAYMENT_TIMEOUT -> purchaseErrorResult(purchaseId, invoiceId, null)
        d_2.CLOSED_BY_USER -> Result2.Cancelled(
            PaymentMethodChangeCompletion(purchaseId, invoiceId)
        )
        d_2.DECLINED_BY_SERVER -> purchaseErrorResult(purchaseId, invoiceId, null)
        d_2.SUCCESSFUL_PAYMENT -> Result2.Succeed(
            PaymentMethodChangeCompletion(purchaseId, invoiceId)
        )
        d_2.RESULT_UNKNOWN -> purchaseErrorResult(purchaseId, invoiceId, null)
    }
}

internal fun purchaseErrorResult(
    purchaseId: String?,
    invoiceId: String?,
    errorCode: Int?
): Result2<PaymentMethodChangeCompletion, PmcFailure2> =
    Result2.Failed(PmcFailure2(purchaseId, invoiceId, errorCode))

/**
 * applicationId stays non-null in both outcomes, while the failure helper also accepts null
 * purchase and invoice ids.
 */
internal fun toAppResult2(
    finishCode: d_2,
    applicationId: String,
    purchaseId: String,
    invoiceId: String
): Result2<ApplicationCompletion, AppFailure> {
    return when (finishCode) {
        d_2.UNHANDLED_FORM_ERROR -> applicationErrorResult(
            applicationId,
            purchaseId,
            invoiceId,
            null
        )
        d_2.PAYMENT_TIMEOUT -> applicationErrorResult(applicationId, purchaseId, invoiceId, null)
        d_2.CLOSED_BY_USER -> Result2.Cancelled(
            ApplicationCompletion(
                applicationId,
                purchaseId,
                invoiceId
            )
        )
        d_2.DECLINED_BY_SERVER -> applicationErrorResult(
            applicationId,
            purchaseId,
            invoiceId,
            null
        )
        d_2.SUCCESSFUL_PAYMENT -> Result2.Succeed(
            ApplicationCompletion(
                applicationId,
                purchaseId,
                invoiceId
            )
        )
        d_2.RESULT_UNKNOWN -> applicationErrorResult(applicationId, purchaseId, invoiceId, null)
    }
}

internal fun applicationErrorResult(
    applicationId: String,
    purchaseId: String?,
    invoiceId: String?,
    errorCode: Int?
): Result2<ApplicationCompletion, AppFailure> =
    Result2.Failed(AppFailure(applicationId, purchaseId, invoiceId, errorCode))

/**
 * orderId may be null and is forwarded as is; quantity and errorCode are always null in the
 * failures built here.
 */
internal fun toProductResult2(
    finishCode: d_2,
    orderId: String?,
    purchaseId: String,
    productId: String,
    invoiceId: String
): Result2<ProductCompletion, ProductFailure> {
    return when (finishCode) {
        // The failure takes purchaseId, invoiceId, orderId, quantity, productId, errorCode, while
        // ProductCompletion takes orderId, purchaseId, productId, invoiceId; since the ids are all
        // strings, a swapped position here would still compile.
        d_2.UNHANDLED_FORM_ERROR -> orderErrorResult(purchaseId, invoiceId, orderId, null, productId, null)
        d_2.PAYMENT_TIMEOUT -> orderErrorResult(purchaseId, invoiceId, orderId, null, productId, null)
        d_2.CLOSED_BY_USER -> Result2.Cancelled(
            ProductCompletion(
                orderId,
                purchaseId,
                productId,
                invoiceId
            )
        )
        d_2.DECLINED_BY_SERVER -> orderErrorResult(purchaseId, invoiceId, orderId, null, productId, null)
        d_2.SUCCESSFUL_PAYMENT -> Result2.Succeed(
            ProductCompletion(
                orderId,
                purchaseId,
                productId,
                invoiceId
            )
        )
        d_2.RESULT_UNKNOWN -> orderErrorResult(purchaseId, invoiceId, orderId, null, productId, null)
    }
}

internal fun orderErrorResult(
    purchaseId: String?,
    invoiceId: String?,
    orderId: String?,
    quantity: Int?,
    productId: String?,
    errorCode: Int?,
): Result2<ProductCompletion, ProductFailure> =
    Result2.Failed(ProductFailure(purchaseId, invoiceId, orderId, quantity, productId, errorCode))
