/*
 * A broadcast receiver that shows the low-battery bar in the given view group, anchored to an
 * optional view. It does this only when the options controller is enabled and the intent carries a
 * true battery_low extra. After showing the bar, it reports a show event and then calls enable on
 * the controller.
 */
package app.lowbattery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController

class LowBatteryToastReceiver @JvmOverloads constructor(
    private val viewGroup: ViewGroup,
    private val anchorView: View? = null,
    private val lowBatteryOptionsController: LowBatteryOptionsController
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A disabled controller stops all work, whatever the intent holds.
        if (!lowBatteryOptionsController.isEnabled) return

        val extras = intent.extras

        // Missing extras or a missing key both count as false, so no bar is shown.
        if (extras != null && extras.getBoolean(BATTERY_LOW)) {
            LowBatteryToastBar.create(viewGroup).apply {
                setAnchorView(this@LowBatteryToastReceiver.anchorView)
                show()
            }
            reportPacket(ReportDsl.namedWithParams("event_splashscreen_alert_show", mapOf("name" to "low_battery_toast")))
            lowBatteryOptionsController.enable()
        }
    }

    companion object {
        private const val BATTERY_LOW = "battery_low"
    }

}
