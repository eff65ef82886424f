/*
 * Builds d_2 purchase details from the manager's current state. Result phases are tagged PRODUCT,
 * JS API reply phases APPLICATION and error phases CHANGE_PAYMENT_METHOD. Only the Loading,
 * Finished and Failed phases contribute an id and token; Started phases and the idle, empty and
 * cleanup states give null.
 */
package welritec.purchase

import util.CacheLogic
import app.payment4.WelritecState
import app.payment4.WelritecStateManager
import com.obvator.welritec.paylibnative.ui.core.purchase.entity.d_2

internal class StatePurchaseDetailsProvider(
    private val welritecStateManager: WelritecStateManager,
) : PurchaseDetailsProvider {

    override fun provide(): d_2? {
        // The state is read once, so the id, token and type all come from the same snapshot even
        // if the manager changes state during the call.
        val state = welritecStateManager.getCurrentState()

        // Every branch produces a Triple, so the single null check below handles all cases alike.
        // The no-data branch supplies three nulls, which is why the destructured values are
        // treated as nullable.
        val (id, paymentToken, type) = when (state) {
            is WelritecState.ResultState.Loading -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.PRODUCT,
                )
            }
            is WelritecState.ResultState.Finished -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.PRODUCT,
                )
            }
            is WelritecState.ResultState.Failed -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.PRODUCT,
                )
            }
            is WelritecState.JsApiReplies.ProcessingStateWithDetails -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.APPLICATION,
                )
            }
            is WelritecState.JsApiReplies.ProcessingStateFinished -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.APPLICATION,
                )
            }
            is WelritecState.JsApiReplies.ProcessingStateFailed -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.APPLICATION,
                )
            }
            is WelritecState.ErrorState.Loading -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.CHANGE_PAYMENT_METHOD,
                )
            }
            is WelritecState.ErrorState.Finished -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.CHANGE_PAYMENT_METHOD,
                )
            }
            is WelritecState.ErrorState.Failed -> {
                Triple(
                    first = state.id,
                    second = state.paymentToken,
                    third = d_2.a_2.CHANGE_PAYMENT_METHOD,
                )
            }
            is WelritecState.JsApiReplies.ProcessingStateStarted,
            is WelritecState.ResultState.Started,
            is WelritecState.ErrorState.Started,
            is WelritecState.CleanupReviewOpenEvent,
            is WelritecState.IdleState,
            is WelritecState.EmptyState,
            -> Triple(null, null, null)
        }
        CacheLogic.exhaustive(Unit)
        // Details are returned only when all three parts are non-null. For example, if a Finished
        // result state has a null id or token, the method still returns null.
        return if (id != null && paymentToken != null && type != null) {
            // The constructor takes type, token and id, which is the reverse of the Triple's id,
            // token, type order.
            d_2(type, paymentToken, id)
        } else {
            null
        }
    }
}
