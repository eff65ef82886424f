package ru.pelraro.cloud.overquota

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager
import fight.LongValues
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import remote.config.storage.AccountRemoteConfigStorage
import ru.pelraro.cloud.R
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.remoteconfig.model.Property
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 26: an account over its quota, with its clearing planned (the user profile's overquota.clear_time), opens the
 * over-quota screen from the main screen's start (MainActivity: OverQuotaActivity.startIfNeeded), and the screen
 * shows the texts of the day it is in; the main screen's tab bar shows the over-quota message too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class OverQuotaScreenTest {
    /** The app's remote parameters as the start made them. */
    private val appFactory = remoteParamsFactory()

    /**
     * The watcher, the profile configuration (RemoteConfig) and the repository it reads are made once per process, on
     * first use, from the session then signed in: a new process makes them anew, so those an earlier application of
     * this JVM made (on its Preferences, its accounts, the remote flag it knew) are dropped.
     */
    private fun dropProcessSingletons() {
        RemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        RepositoryInjection::class.java.getDeclaredField("remoteConfigRepository").apply { isAccessible = true }.set(null, null)
        val lazy = OverQuotaWatcher::class.java.getDeclaredField("instanceHolder").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(lazy, { OverQuotaWatcher(Preferences.getInstance(), OverQuotaDays) })
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null))
    }

    @Before
    fun signedInWithTheWatcherOn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_over_quota_watcher_enabled" to true)))))
        dropProcessSingletons()
    }

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        useRemoteParams(appFactory)
        dropProcessSingletons()
        forgetSession()
    }

    /**
     * Clearing planned 50 days ahead is day 57 of the over-quota period (51 days left): the screen shows the day's
     * text with the days left and the clearing description; the tab bar, the day's message, and its button opens the
     * over-quota tariffs.
     */
    @Test
    fun overQuotaScreenShowsTheDaysTexts() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        AccountRemoteConfigStorage(app).setProperty(Property.OVERQUOTA_PIPELINE_CLEAR_TIME,
            LongValues.wrap(TimeUnit.MILLISECONDS.toSeconds(now + TimeUnit.DAYS.toMillis(50))))
        // The quota answer: 12 GB used of 8 GB.
        Preferences.getInstance().saveSpaceInfo(UInteger64(12L shl 30), UInteger64(8L shl 30))

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(500)
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(OverQuotaActivity::class.java.name, opened?.component?.className)
        val screen = Robolectric.buildActivity(OverQuotaActivity::class.java, opened).setup()

        assertEquals(Lifecycle.State.RESUMED, screen.get().lifecycle.currentState)
        assertEquals(app.resources.getQuantityString(R.plurals.overquota_delete_menu_description_day0_1, 51, "51"),
            screen.get().findViewById<TextView>(R.id.info)!!.text.toString())
        assertEquals(app.getString(R.string.overquota_delete_menu_title_day0_1),
            screen.get().findViewById<TextView>(R.id.description)!!.text.toString())
        val bar = main.get().findViewById<View>(R.id.bottomNavigation)!!
        assertEquals(app.getString(R.string.overquota_nav_days), bar.findViewById<TextView>(R.id.secondLabel)!!.text.toString())
        bar.findViewById<View>(R.id.navButton)!!.performClick()
        idleMain(500)
        assertEquals(OverQuotaTariffActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
        idleMain(500)
    }

    /**
     * Clearing planned for today and started today is inside the clean window (the day's start plus the default
     * two-day clean period): the over-quota screen and tab-bar message are past, but buying more storage from the
     * sidebar still opens the over-quota tariffs, not the ordinary billing.
     */
    @Test
    fun insideTheCleanWindowBillingOpensTheOverQuotaTariffs() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val today = TimeUnit.MILLISECONDS.toSeconds(now - now % TimeUnit.DAYS.toMillis(1))
        AccountRemoteConfigStorage(app).setProperty(Property.OVERQUOTA_PIPELINE_CLEAR_TIME, LongValues.wrap(today))
        AccountRemoteConfigStorage(app).setProperty(Property.OVERQUOTA_CLEAR_STARTED, LongValues.wrap(today))
        Preferences.getInstance().saveSpaceInfo(UInteger64(12L shl 30), UInteger64(8L shl 30))

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(500)
        main.get().openBilling()
        idleMain(500)
        assertEquals(OverQuotaTariffActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
        main.pause().stop().destroy()
        idleMain(500)
    }
}
