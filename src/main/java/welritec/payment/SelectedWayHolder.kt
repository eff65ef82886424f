/*
 * Exposes the chosen way as an observable value, null until chosen.
 */
package welritec.payment

import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2
import kotlinx.coroutines.flow.StateFlow

interface SelectedWayHolder {

    val selectedWay: StateFlow<e_2.a_2?>

    fun selectWay(selectedWay: e_2.a_2)
}
