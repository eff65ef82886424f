/*
 * Maps the state manager's current state to a payment payload. Result states yield product
 * details, JS API reply states yield application details, and every other state yields null.
 */
package welritec.purchase

import app.payment2.GmarktApplicationPayload
import app.payment2.GmarktProductPayload
import app.payment2.PaymentPayload
import app.payment4.WelritecState
import app.payment4.WelritecStateManager

public class PurchaseStateMapper(
    private val welritecStateManager: WelritecStateManager,
) {
    public fun mapState(): PaymentPayload? {
        // This when is used as a value, so it must cover every state subtype. ErrorState yields
        // null here, although the details provider treats its Loading, Finished and Failed phases
        // as change-payment-method purchases.
        return when (val state = welritecStateManager.getCurrentState()) {
            is WelritecState.ResultState ->
                GmarktProductPayload(
                    state.details.productId,
                    state.details.orderId,
                    state.details.quantity,
                    state.details.developerPayload,
                )
            is WelritecState.ErrorState,
            is WelritecState.IdleState,
            is WelritecState.CleanupReviewOpenEvent,
            -> null
            is WelritecState.EmptyState,
            -> null
            is WelritecState.JsApiReplies ->
                GmarktApplicationPayload(
                    state.details.applicationId,
                    state.details.developerPayload,
                )
        }
    }
}
