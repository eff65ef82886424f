package ru.pelraro.cloud.ui.settingsRedesign.changeIcon

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.ClassicIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.DonutIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.iconAlias.FlameIcon
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconLauncher
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/** Job 28: the settings' app-icon choice switches the launcher alias and is remembered. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ChangeIconInteractorTest {
    /** The chosen icon's alias is enabled and every other alias disabled; a stored id no icon has reads back as the classic icon. */
    @Test
    fun chosenAliasIsTheOnlyEnabledOneAndUnknownIdFallsBackToClassic() {
        val app = RuntimeEnvironment.getApplication()
        // An instance of its own: threads other tests left behind may re-point the shared one at another account.
        val prefs = Preferences::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply { init(app) }
        val interactor = ChangeIconInteractor(Provider { prefs })

        interactor.changeIcon(IconLauncher.DONUT, app)

        fun state(alias: Class<*>) = app.packageManager.getComponentEnabledSetting(ComponentName(app, alias))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(DonutIcon::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ClassicIcon::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(FlameIcon::class.java))
        assertEquals(IconLauncher.DONUT, interactor.getSelectedIcon())

        prefs.setSelectedIcon(9)
        assertEquals(IconLauncher.CLASSIC, interactor.getSelectedIcon())
    }
}
