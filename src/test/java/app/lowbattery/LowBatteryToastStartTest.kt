package app.lowbattery

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 37, the low-battery bar: from the app's start with the low-battery options on remotely, the battery broadcast
 * the main screen listens to shows nothing while the battery is fine; when it says low, the bar with its words shows
 * over the main screen, and once it has gone a second low broadcast shows it no more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class LowBatteryToastStartTest {
    private val earlierRemoteParams = remoteParamsFactory()

    @After
    fun endProcess() {
        useRemoteParams(earlierRemoteParams)
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun lowBatteryShowsTheBarWithItsWordsOnce() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_low_battery_options_enabled" to true)))))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val words = app.getString(R.string.low_battery_toast)
        fun battery(level: Int, low: Boolean): Int {
            app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("battery_low", low).putExtra("level", level).putExtra("scale", 100))
            shadowOf(Looper.getMainLooper()).idle()
            return texts(main.get().window.decorView).count { it == words }
        }
        try {
            idleMain(1000)
            assertEquals(0, battery(64, low = false))
            assertEquals(1, battery(12, low = true))
            idleMain(5000)
            assertEquals(0, texts(main.get().window.decorView).count { it == words })
            assertEquals(0, battery(11, low = true))
        } finally {
            main.close()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
