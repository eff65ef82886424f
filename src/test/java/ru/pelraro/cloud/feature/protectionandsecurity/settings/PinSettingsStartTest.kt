package ru.pelraro.cloud.feature.protectionandsecurity.settings

import android.os.Looper
import java.time.Duration
import android.widget.CompoundButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 29: with no PIN stored, the settings list the protection and security row, which (SettingsFragment: showPinConfigurationFragment)
 * opens the PIN configuration, which shows the row that turns the PIN code on; turning it on opens the PIN entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class PinSettingsStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun protectionRowOpensThePinSwitch() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        val app = RuntimeEnvironment.getApplication()

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        idleMain(1000)
        val rows = texts(settings.get().window.decorView, shownOnly = true)
        assertTrue(rows.toString(), app.getString(R.string.settings_redesign_settings_screen_protection_security) in rows)
        // What the protection and security row runs with no PIN stored (SettingsFragment.onOptionClicked).
        settings.get().showPinConfigurationFragment()
        idleMain(1000)

        val shown = texts(settings.get().window.decorView, shownOnly = true)
        assertTrue(shown.toString(), app.getString(R.string.settings_pin_code_title) in shown)

        // Turning the switch on goes to the host (ResultCallbacks), which opens the PIN entry that sets a new PIN.
        settings.get().findViewById<CompoundButton>(R.id.tumbler).performClick()
        idleMain(300)
        val next = shadowOf(settings.get()).nextStartedActivity
        assertEquals(SettingsPinEditActivity::class.java.name, next?.component?.className)
        assertEquals("V0001", next.action)
        settings.close()
        idleMain(100)
    }
}
