package ru.pelraro.cloud.ui.tabbar

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.AlbumsMainFragment2
import ru.pelraro.cloud.feature.cleanup.integration.ui.CloudCleanupFragment
import ru.pelraro.cloud.overquota.QuotaAwareBottomNavigationView
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.MainActivity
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
 * Jobs 4, 16 and 23: MainActivity's tab bar (TabbarHelper over R.id.bottomNavigation). The bar shows the menu
 * MainActivity picks (main_activity_0033: gallery, albums, files, documents; main_activity_0008 with cleanup
 * instead of documents when the cleanup section is on), and a tapped tab opens its screen: Albums
 * (AlbumsMainFragment2, its view models from the app's Hilt component), Cleanup (CloudCleanupFragment, hosted by
 * MainActivity as its CloudCleanupHost), Files (the file list, with the toolbar and tab bar the cleanup tab may hide).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TabBarTabsTest {
    companion object {
        /** Uncaught exceptions of every thread while this class runs (each stops the app on a device). */
        private val uncaught: MutableList<String> = Collections.synchronizedList(mutableListOf())
        private var previous: Thread.UncaughtExceptionHandler? = null

        @BeforeClass
        @JvmStatic
        fun recordUncaughtExceptions() {
            val before = Thread.getDefaultUncaughtExceptionHandler()
            previous = before
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                uncaught += "${thread.name}: " + e.stackTraceToString().lineSequence().take(16).joinToString("\n")
                before?.uncaughtException(thread, e)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopRecording() = Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    /** The app's remote parameters as the start made them (from the Omicron provider, which answers no key here). */
    private val appFactory = remoteParamsFactory()

    /** The application ends as its process would: its work cancelled, what its start-up left running stopped. */
    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        useRemoteParams(appFactory)
        forgetSession()
        val found = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        assertTrue("uncaught exceptions (each stops the app on a device):\n" + found.joinToString("\n\n"), found.isEmpty())
    }

    /** Starts the main screen from the splash's intent, runs [use] on it, then closes it and lets its work settle. */
    private fun onMainScreen(use: (MainActivity) -> Unit) {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val close = { controller.pause().stop().destroy(); idleMain(500) }
        runCatching { idleMain(500); use(controller.get()) }.onFailure { runCatching(close); throw it }
        close()
    }

    private fun MainActivity.tabBar(): QuotaAwareBottomNavigationView = findViewById<View>(R.id.bottomNavigation) as QuotaAwareBottomNavigationView

    private fun MainActivity.tabs(): List<Int> = tabBar().getMenu().let { menu -> (0 until menu.size()).map { menu.getItem(it).itemId } }

    /** Taps the tab [id] on the bar and answers the fragment shown under [tag] once the selection has been dispatched. */
    private fun MainActivity.tap(id: Int, tag: String): Fragment? {
        tabBar().findViewById<View>(id)!!.performClick()
        idleMain(1000)
        return supportFragmentManager.findFragmentByTag(tag)
    }

    private fun Fragment?.isResumed(type: Class<*>) = type.isInstance(this) && this!!.lifecycle.currentState == Lifecycle.State.RESUMED

    /**
     * Signed in, the splash opens the main screen; on its tab bar Albums opens the albums screen. Started again with the
     * cleanup section on, Cleanup opens the cleanup screen and Files, from there, the file list with its bars shown.
     * Without the tab-bar menus' items no tab can be chosen; without the albums view models in the Hilt component the
     * albums screen dies on start; without MainActivity as CloudCleanupHost the cleanup screen dies on its cast.
     */
    @Test
    fun tabsOpenTheirScreens() {
        // This application's start-up block has run to its end (the latch was closed for it before it was created).
        val deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!AppInitHelper.awaitInit(20)) {
            check(System.nanoTime() < deadline) { "the start-up block signals done" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")

        // Cleanup section off (the remote configuration's defaults): gallery, albums, files, documents.
        onMainScreen { main ->
            assertTrue("the tab bar is shown", main.tabBar().isShown)
            assertEquals(listOf(R.id.main_menu_catalog, R.id.main_menu_albums, R.id.main_menu_file_item, R.id.main_document_item), main.tabs())
            assertTrue("the Albums tab shows the albums screen", main.tap(R.id.main_menu_albums, "AlbumsMainFragment2").isResumed(AlbumsMainFragment2::class.java))
        }

        // Cleanup section on: cleanup takes the documents' place; from it the Files tab brings back the bars it may hide.
        // The cleanup section on (CleanupRouter.isNewSectionEnabled: the garre-rel flag and an enabled cleaning section).
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_garre_rel_enabled" to true, "cleaning_section_config_json" to """{"enabled":true}""")))))
        onMainScreen { main ->
            assertEquals(listOf(R.id.main_menu_catalog, R.id.main_menu_albums, R.id.main_menu_file_item, R.id.main_menu_cleanup), main.tabs())
            assertTrue("the Cleanup tab shows the cleanup screen", main.tap(R.id.main_menu_cleanup, "CloudCleanupFragment").isResumed(CloudCleanupFragment::class.java))
            assertTrue("the Files tab shows the file list", main.tap(R.id.main_menu_file_item, "FILELISTFRAGMENTACTUALABCD").isResumed(FileListFragment::class.java))
            assertTrue("the toolbar and tab bar are shown again", main.findViewById<View>(R.id.toolbar)!!.isShown && main.tabBar().isShown)
        }
    }
}
