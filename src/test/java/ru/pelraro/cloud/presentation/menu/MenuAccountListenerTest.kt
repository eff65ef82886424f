package ru.pelraro.cloud.presentation.menu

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
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 28: the menu's account listener (MenuViewModel) has its own place in Preferences, so opening and closing the
 * menu leaves the quota listener the start-up sets (InitPreferencesAndBilling: purchase validation) in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class MenuAccountListenerTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun quotaListenerStillFiresAfterTheMenuCloses() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        var quotaUpdates = 0
        // Set as the start-up's preferences step sets it.
        Preferences.getInstance().setQuotaUpdateListener { quotaUpdates++ }

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        menu.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        Preferences.getInstance().saveSpaceInfo(UInteger64(1L), UInteger64(10L))

        assertEquals(1, quotaUpdates)
    }
}
