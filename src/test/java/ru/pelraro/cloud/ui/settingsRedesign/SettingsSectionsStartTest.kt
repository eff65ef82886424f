package ru.pelraro.cloud.ui.settingsRedesign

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
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.settingsRedesign.about.AboutActivity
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
 * Job 28: the settings list's notifications row (SettingsFragment: showPushNotificationsFragment) opens the notification
 * switches, and its about row (openAbout) opens AboutActivity, which lists the app's documents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SettingsSectionsStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    /** The clickable row holding the text [text] in [view]'s tree. */
    private fun row(view: View, text: String): View? {
        val found = if ((view as? TextView)?.text?.toString() == text) view
        else return (view as? ViewGroup)?.children?.firstNotNullOfOrNull { row(it, text) }
        var clickable: View? = found
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        return clickable
    }

    @Test
    fun notificationsAndAboutRowsOpenTheirLists() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        val app = RuntimeEnvironment.getApplication()

        SettingsActivity.launchSettings(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleMain(1000)
        val root = settings.get().window.decorView
        row(root, app.getString(R.string.settings_redesign_settings_screen_notifications))!!.performClick()
        idleMain(1000)
        val switches = texts(root, shownOnly = true)
        assertTrue(switches.toString(), app.getString(R.string.settings_download_news) in switches)
        assertTrue(switches.toString(), app.getString(R.string.settings_upload_news) in switches)

        settings.get().supportFragmentManager.popBackStackImmediate()
        idleMain(500)
        row(root, app.getString(R.string.settings_redesign_settings_screen_about_app))!!.performClick()
        val next = shadowOf(settings.get()).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next?.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, next).setup()
        idleMain(1000)
        val documents = texts(about.get().window.decorView, shownOnly = true)
        assertTrue(documents.toString(), app.getString(R.string.menu_user_agreement) in documents)
        assertTrue(documents.toString(), app.getString(R.string.menu_open_source_license) in documents)

        about.close()
        settings.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
