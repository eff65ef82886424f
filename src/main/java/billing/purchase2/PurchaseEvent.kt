/*
 * Describes purchase outcomes as a closed set of Event2 subtypes, one for each flow: invoice,
 * product, application and payment-method change. Each subtype wraps a Result2 bound to its own
 * Completion and Failure payloads. Matching first on the subtype and then on the Result2 case
 * therefore yields a concretely typed payload. Failure payloads make most identifiers nullable.
 */
package billing.purchase2

/**
 * 购买事件. 定于为 Event2 的密封子接口.
 */
sealed interface PurchaseEvent :Event2 {
    /**
     * Star-projected so code can read the outcome from any subtype, but through this view the
     * payload is typed only as Payload2.
     */
    val case: Result2<*, *>

    data class Invoice(override val case: Result2<Invoice.Completion, Invoice.Failure>) : PurchaseEvent {

        /**
         * 支付事件信息封装类 [Failure]
         *
         * @property invoiceId String?
         */
        data class Failure constructor(
            val invoiceId: String?
        ) : Payload2

        /**
         * 发票信息封装类 [Completion]
         *
         * @property invoiceId String
         */
        data class Completion constructor(
            val invoiceId: String
        ) : Payload2
    }

    /**
     * Here even Completion allows a null orderId, while purchaseId, productId and invoiceId are
     * required.
     */
    data class Product(override val case: Result2<Product.Completion, Product.Failure>) : PurchaseEvent {

        /**
         * 购买操作
         *
         * @property purchaseId String 购买ID
         * @property invoiceId String 支付ID
         */
        data class Completion constructor(
            val orderId: String?,
            val purchaseId: String,
            val productId: String,
            val invoiceId: String,
        ) : Payload2

        data class Failure constructor(
            val purchaseId: String?,
            val invoiceId: String?,
            val orderId: String?,
            val quantity: Int?,
            val productId: String?,
            val errorCode: Int?,
        ) : Payload2
    }

    data class Application(override val case: Result2<Application.Completion, Application.Failure>) : PurchaseEvent {

        data class Completion constructor(
            val applicationId: String,
            val purchaseId: String,
            val invoiceId: String,
        ) : Payload2

        /**
         * applicationId stays non-null even on failure, unlike the identifiers in the other
         * Failure payloads.
         */
        data class Failure constructor(
            val applicationId: String,
            val purchaseId: String?,
            val invoiceId: String?,
            val errorCode: Int?,
        ) : Payload2
    }

    data class PaymentMethodChange(
        override val case: Result2<PaymentMethodChange.Completion, PaymentMethodChange.Failure>
    ) : PurchaseEvent {

        data class Completion constructor(
            val purchaseId: String,
            val invoiceId: String,
        ) : Payload2

        data class Failure constructor(
            val purchaseId: String?,
            val invoiceId: String?,
            val errorCode: Int?,
        ) : Payload2
    }
}
