package billing.purchase2

/** A payment flow event: a [PurchaseEvent] or [Unknown]. */
sealed interface Event2
