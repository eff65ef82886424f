package ru.pelraro.cloud.ui.settings.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.Duration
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
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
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
 * Job 29: quick settings open the PIN settings for a temporary set with the pending PIN in extras
 * (QuickSettingsFragment.openTemporaryPinSettings); with no PIN stored, the screen shows that PIN as set
 * and changing it checks against it (SettingsPinEditActivity "V0007" with "B0003").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TemporaryPinSettingsStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun temporaryPinFromQuickSettingsIsChanged() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        val app = RuntimeEnvironment.getApplication()

        // The intent QuickSettingsFragment.openTemporaryPinSettings starts for request 339.
        val intent = Intent(app, SettingsActivity::class.java)
            .setAction("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT_FOR_TEMPORARY_SET")
            .putExtra("b001", true)
            .putExtra("b002", "1357")
            .putExtra("b003", false)
            .putExtra("b004", false)
            .putExtra("b005", false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        idleMain(1000)

        val shown = texts(settings.get().window.decorView, shownOnly = true)
        val change = app.getString(R.string.settings_change_pin_code_title)
        assertTrue(shown.toString(), change in shown)

        findText(settings.get().window.decorView, change)!!.performClick()
        idleMain(300)
        val next = shadowOf(settings.get()).nextStartedActivity
        assertEquals(SettingsPinEditActivity::class.java.name, next?.component?.className)
        assertEquals("V0007", next.action)
        assertEquals("1357", next.getStringExtra("B0003"))
        settings.close()
        idleMain(100)
    }

    /**
     * Quick settings' PIN check (QuickSettingsFragment.openPinCreate, "V0006"): each right entry resets the tries, so a
     * typo after three right checks is only refused and the stored PIN stays.
     */
    @Test
    fun typoAfterRightPinChecksKeepsThePin() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        val app = RuntimeEnvironment.getApplication()
        SessionInfo.getInstance(app).updatePinCode("1357", false)

        for (pin in listOf("1357", "1357", "1357", "1358")) {
            val intent = Intent(app, SettingsPinEditActivity::class.java).setAction("V0006").putExtra("B0003", "1357")
            val edit = Robolectric.buildActivity(SettingsPinEditActivity::class.java, intent).setup()
            for (d in pin) {
                edit.get().findViewById<View>(app.resources.getIdentifier("pin_button$d", "id", app.packageName)).performClick()
                idleMain(150)
            }
            idleMain(500)
            assertEquals(pin, pin == "1357", edit.get().isFinishing)
            edit.close()
            idleMain(100)
        }
        assertEquals("1357", Preferences.getInstance().pinCode)
    }

    private fun findText(view: View, text: String): View? =
        if ((view as? TextView)?.text?.toString() == text) view
        else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findText(it, text) }
}
