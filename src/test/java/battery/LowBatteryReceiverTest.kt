package battery

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController

/** Job 37: the low-battery toast over the main screen, through the receiver MainActivity registers for the battery broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class LowBatteryReceiverTest {
    private class Options(override var isEnabled: Boolean) : LowBatteryOptionsController

    /** The number of views the receiver adds over the screen for [intent], with the feature [enabled]. */
    private fun barsShown(enabled: Boolean, intent: Intent): Int {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val screen = FrameLayout(context)
        LowBatteryReceiver(screen, null, Options(enabled)).onReceive(context, intent)
        shadowOf(Looper.getMainLooper()).idle()
        return screen.childCount
    }

    private fun batteryLow(low: Boolean) = Intent(Intent.ACTION_BATTERY_LOW).putExtra("battery_low", low)

    @Test
    fun lowBatteryBroadcastShowsTheToast() {
        assertEquals(1, barsShown(enabled = true, batteryLow(true)))
    }

    @Test
    fun noToastWithoutTheLowFlagOrWithTheFeatureOff() {
        assertEquals(0, barsShown(enabled = true, batteryLow(false)))
        assertEquals(0, barsShown(enabled = true, Intent(Intent.ACTION_BATTERY_LOW)))
        assertEquals(0, barsShown(enabled = false, batteryLow(true)))
    }
}
