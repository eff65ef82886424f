package ru.pelraro.cloud.ui.views

import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * The theme the user chose in the settings (ThemeInteractor.selectTheme stores it), with the theme switcher on (dynamic
 * themes enabled remotely): the next start of the app applies it (ApplyThemeAndLog, "onApplicationStart apply theme").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StoredThemeStartTest.NightThemeChosenEarlierApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class StoredThemeStartTest {
    /** An earlier process stored the night theme as the user's choice; this one starts as a new process does. */
    class NightThemeChosenEarlierApplication : AppStartTestApplication() {
        override fun onCreate() {
            startAsFreshProcess()
            Preferences.getInstance().init(this)
            Preferences.getInstance().setAppTheme(ThemeEditor.Theme.NIGHT.androidNightTheme)
            Preferences.getInstance().setAppThemeSelectedByUser(true)
            earlierRemoteParams = remoteParamsFactory()
            useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_dynamic_themes_enabled" to true)))))
            super.onCreate()
        }
    }

    companion object {
        private var earlierRemoteParams: Any? = null
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
    }

    @Test
    fun chosenThemeIsAppliedAtStart() {
        while (!AppInitHelper.awaitInit(20)) idleMain(100)
        val deadline = System.nanoTime() + 10_000_000_000L
        while (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES && System.nanoTime() < deadline) idleMain(100)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
