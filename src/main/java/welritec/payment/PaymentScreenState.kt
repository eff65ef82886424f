/*
 * Describes what a payment screen reads: payment info, several configs, a live list of ways and a
 * stream of the selected index, plus an onStart entry point.
 */
package welritec.payment

import bank.BankConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import welritec.paymentway.PaymentWayVO
import payment.factories.widgets.LimitsConfig
import paymentinfo.PaymentInfo
import wallet.WalletConfig
import widget.control.BusyIndicator
import widget.control2.LoadingStateHolder

interface PaymentScreenState {
    val paymentInfo: PaymentInfo
    val cardsConfig: LoadingStateHolder
    val splitConfig: BusyIndicator
    val walletConfig: WalletConfig
    val limitsConfig: LimitsConfig
    val bankConfig: BankConfig
    val ways: StateFlow<List<PaymentWayVO>>
    val selectedIndex: Flow<Int>
    fun onStart()
}
