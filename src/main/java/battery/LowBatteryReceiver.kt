package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.lowbattery.LowBatteryToastReceiver
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController

/**
 * Shows the low battery toast over the main screen, anchored above its bottom navigation.
 */
class LowBatteryReceiver(
    parent: ViewGroup,
    anchorView: View?,
    lowBatteryOptionsController: LowBatteryOptionsController,
) : BroadcastReceiver() {

    private val toastReceiver = LowBatteryToastReceiver(parent, anchorView, lowBatteryOptionsController)

    override fun onReceive(context: Context, intent: Intent) {
        toastReceiver.onReceive(context, intent)
    }
}
