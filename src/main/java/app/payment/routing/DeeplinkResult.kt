/*
 * Maps a deeplink result state to two values used when building an error screen: a string resource
 * id for the message and a payment error kind.
 */
package app.payment.routing

import com.obvator.welritec.paylibnative.ui.common.d_2
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.c_2
import resources.ErrorStrings

/**
 * SUCCESS and any other unlisted state fall through to -1.
 */
internal fun getErrorCode(state: c_2): Int {
    return when (state) {
        c_2.CANCEL -> ErrorStrings.cancelled
        c_2.FAILED,
        c_2.TIMEOUT -> ErrorStrings.failed

        c_2.UNKNOWN_LINK -> ErrorStrings.unknownLink

        else -> -1
    }
}

internal fun getPaymentError(state: c_2): d_2 {
    return when (state) {
        c_2.CANCEL -> d_2.CLOSED_BY_USER
        c_2.FAILED -> d_2.UNHANDLED_FORM_ERROR
        c_2.TIMEOUT -> d_2.PAYMENT_TIMEOUT
        c_2.UNKNOWN_LINK -> d_2.RESULT_UNKNOWN
        c_2.SUCCESS -> d_2.SUCCESSFUL_PAYMENT
    }
}
