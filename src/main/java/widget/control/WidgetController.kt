/*
 * Widget control contract on AppBaseActivity: enablement check, single-widget flag, state stream,
 * reset.
 */
package widget.control

import kotlinx.coroutines.flow.Flow
import welritec.payment.AppBaseActivity

interface WidgetController : AppBaseActivity {

    suspend fun isEnabled(): Boolean
    fun setSingleWidget(isSingleWidget: Boolean)

    fun observeState(): Flow<WidgetState>
    fun reset()
}
