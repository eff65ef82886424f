package ru.pelraro.cloud.ui.theme

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.uikit.config.ThemeEditor.Theme
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.forgetSession

/** Job 28: the theme the user picks in settings is stored as their own choice and applied to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ThemeInteractorTest {
    private val nightMode = AppCompatDelegate.getDefaultNightMode()

    @After
    fun reset() {
        AppCompatDelegate.setDefaultNightMode(nightMode)
        forgetSession()
    }

    /** Picking a theme stores its night mode, marks it chosen by the user and switches the app's night mode. */
    @Test
    fun selectedThemeIsStoredAsUsersChoiceAndApplied() {
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        val preferences = Preferences.getInstance()
        val interactor = ThemeInteractor(Provider { preferences }, Provider { RemoteParams.getInstance() }, CoroutineScope(Dispatchers.Unconfined),
            Dispatchers.Unconfined, Dispatchers.Unconfined)

        interactor.selectTheme(Theme.NIGHT)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, preferences.appTheme)
        assertTrue(preferences.isAppThemeSelectedByUser)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Theme.NIGHT, interactor.getTheme())
    }
}
