/*
 * Adds a single-widget flag to AppBaseActivity, set directly and read by suspending.
 */
package widget.control2

import welritec.payment.AppBaseActivity

internal interface SingleWidgetController: AppBaseActivity {
    fun setSingleWidget(isSingleWidget: Boolean)
    suspend fun isSingleWidget():Boolean
    fun reset()
}
