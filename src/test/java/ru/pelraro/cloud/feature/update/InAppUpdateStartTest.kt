package ru.pelraro.cloud.feature.update

import android.os.Looper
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
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import ru.rustore.sdk.appupdate.c_2
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 37, the in-app update: the application's start registers the update's activity callbacks; when the store has
 * an update of the app (the test's own call), the main screen's start asks the store for its update flow, of the
 * flexible type the default config names, and notes the time of the check; without one, no flow starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class InAppUpdateStartTest {
    @After
    fun endProcess() {
        c_2.update = null
        c_2.flowsStarted.clear()
        startAsFreshProcess()
        forgetSession()
    }

    /** The update flows the store was asked for as the main screen started. */
    private fun flowsOnMainScreenStart(): List<Int> {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(1000)
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
        return c_2.flowsStarted.map { it.appUpdateType }
    }

    @Test
    fun theStoresUpdateStartsItsFlowOnTheMainScreen() {
        c_2.update = AppUpdateInfo(AppUpdateInfo.UPDATE_AVAILABLE, AppUpdateInfo.INSTALL_STATUS_UNKNOWN, setOf(0, 1))
        assertEquals(listOf(0), flowsOnMainScreenStart())
        assertTrue(Preferences.getInstance().getInAppUpdateLastCheckTime() > 0)
    }

    @Test
    fun noUpdateNoFlow() {
        assertEquals(emptyList<Int>(), flowsOnMainScreenStart())
        assertEquals(0L, Preferences.getInstance().getInAppUpdateLastCheckTime())
    }
}
