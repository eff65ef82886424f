package ru.pelraro.cloud.ui.menuRedesign

import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import menu.items.MenuQuotaHolder
import menu.items2.MenuQuotaItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuQuotaItemBinding
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 28: the menu the main screen opens (MainActivity.openMenu: MenuActivity.launch) shows a signed-in user's quota
 * header and its option rows; the settings it opens (MenuHelper.openSettings, the settings row's action) list theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class MenuItemsStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun menuShowsQuotaAndRowsAndOpensSettings() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        Preferences.getInstance().saveSpaceInfo(UInteger64(3L shl 30), UInteger64(8L shl 30))
        val app = RuntimeEnvironment.getApplication()

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        idleMain(2000)
        val shownMenu = texts(menu.get().window.decorView, shownOnly = true)
        assertTrue(shownMenu.toString(), "user@example.com" in shownMenu)
        assertTrue(shownMenu.toString(), app.getString(R.string.trash_menu) in shownMenu)
        // A quota row bound red while almost full is plain again once rebound with a quota that is not.
        val row = MenuQuotaItemBinding.inflate(menu.get().layoutInflater)
        val quota = MenuQuotaItem("user@example.com", 99, "0", "8", "8", false, true, true, false, false, false, false, 0, false, false)
        MenuQuotaHolder(quota, null, {}, {}).bind(row, 0)
        MenuQuotaHolder(quota.copy(isQuotaAlmostFull = false), null, {}, {}).bind(row, 0)
        assertNull(row.progressLayout.background)
        // What the menu's settings row runs (MenuFragment.onMenuOptionClicked: SETTINGS).
        MenuHelper.openSettings(menu.get())
        val next = shadowOf(menu.get()).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next?.component?.className)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, next).setup()
        idleMain(1000)
        val shownSettings = texts(settings.get().window.decorView, shownOnly = true)
        assertTrue(shownSettings.toString(), app.getString(R.string.settings_redesign_settings_screen_notifications) in shownSettings)
        settings.close()
        menu.close()
    }
}
