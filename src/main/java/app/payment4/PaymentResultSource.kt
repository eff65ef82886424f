/*
 * Takes a completion signal with an optional finish code and exposes payment results as a Flow of
 * Event2.
 */
package app.payment4

import billing.purchase2.Event2
import com.obvator.welritec.paylibnative.ui.common.ErrorType
import kotlinx.coroutines.flow.Flow

interface PaymentResultSource {
    fun notifyPaymentComplete(finishCode: ErrorType? = null)
    fun getPaymentResults(): Flow<Event2>
}
