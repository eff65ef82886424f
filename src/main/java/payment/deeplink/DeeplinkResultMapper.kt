/*
 * Translates SbolPayFinishState and PaymentStatus values into c_2 constants; both when expressions
 * are exhaustive over their enums, so a new source constant stops compilation until it is mapped.
 */
package payment.deeplink

import com.obvator.welritec.paylibdomain.api.deeplink.entity.SbolPayFinishState
import com.obvator.welritec.paylibdomain.api.entity.PaymentStatus
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.c_2

object DeeplinkResultMapper {

    fun fromSbolPayState(state: SbolPayFinishState): c_2 =
        sbolStateToResult(state)

    fun fromPaymentStatus(paymentStatus: PaymentStatus): c_2 =
        paymentStatusToResult(paymentStatus)

    private fun sbolStateToResult(sbolPayState: SbolPayFinishState): c_2 = when (sbolPayState) {
        SbolPayFinishState.SUCCESS -> c_2.SUCCESS
        SbolPayFinishState.CANCELLED -> c_2.CANCEL
        SbolPayFinishState.FAILED -> c_2.FAILED
        SbolPayFinishState.UNKNOWN, SbolPayFinishState.INCORRECT -> c_2.UNKNOWN_LINK
    }

    private fun paymentStatusToResult(status: PaymentStatus): c_2 = when (status) {
        PaymentStatus.SUCCESS -> c_2.SUCCESS
        PaymentStatus.CANCELLED -> c_2.CANCEL
        PaymentStatus.ERROR -> c_2.FAILED
        // TIMEOUT is reachable only from PaymentStatus; no SbolPayFinishState value maps to it.
        PaymentStatus.TIMEOUT -> c_2.TIMEOUT
    }
}
