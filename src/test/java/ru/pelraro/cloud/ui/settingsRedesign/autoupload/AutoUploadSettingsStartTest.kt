package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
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
 * Job 7: the settings list's auto-upload row (SettingsFragment: SettingsActivity.showAutoUploadFragment, the
 * ACTION_SHOW_AUTO_UPLOADED_FRAGMENT section) opens the auto-upload settings, whose view model Hilt builds, with the
 * auto-upload switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AutoUploadSettingsStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    @Test
    fun settingsRowOpensAutoUploadSwitch() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        val app = RuntimeEnvironment.getApplication()
        // A device always has one; the upload feature's device info reads it when the screen syncs the switch.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")

        SettingsActivity.launchSettings(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleMain(1000)
        val row = find(settings.get().window.decorView, app.getString(R.string.settings_redesign_settings_screen_autoupload))
        assertNotNull("the settings list shows the auto-upload row: " + texts(settings.get().window.decorView, shownOnly = true), row)
        // The row's click listener sits on its container (SettingsOptionItem.bind).
        (row!!.parent as View).findViewById<View>(R.id.container).performClick()
        idleMain(1000)

        val shown = texts(settings.get().window.decorView, shownOnly = true)
        assertTrue(
            shown.toString(),
            app.getString(R.string.settings_option_auto_upload_new) in shown ||
                app.getString(R.string.settings_option_auto_upload_with_legacy) in shown
        )
        settings.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
