/*
 * Holds the selected way in a state flow that starts at null.
 */
package welritec.payment

import app.welritec.events.EventSink
import app.welritec.events.sendPaymentWayClicked
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2
import kotlinx.coroutines.flow.MutableStateFlow

class SelectedWayHolderImpl(
    private val analytics: EventSink
) : SelectedWayHolder {

    override val selectedWay: MutableStateFlow<e_2.a_2?> = MutableStateFlow(null)

    override fun selectWay(selectedWay: e_2.a_2) {
        // The click event is sent on every call, even when the same way is chosen again and the
        // conflated flow emits nothing new.
        analytics.sendPaymentWayClicked(selectedWay)
        this.selectedWay.value = selectedWay
    }
}
