/*
 * Joins the payment screen state with e_2 under one type.
 */
package welritec.payment

import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2

interface PaymentWaysFullState : PaymentScreenState, e_2
