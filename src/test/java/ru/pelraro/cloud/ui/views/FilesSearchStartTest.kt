package ru.pelraro.cloud.ui.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import cloudserver.CloudServer
import java.time.Duration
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
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 19 from the app's start against the cloud server's replacement: the Files tab's toolbar search opens its field, and
 * the typed name filters the listing: "harbor" lists the two harbor files only, a name nothing has shows the list's empty
 * state, an emptied field lists everything again, and a result tapped opens as the same file does without a search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FilesSearchStartTest {
    private val server = CloudServer.start("user@example.com", "secret").apply {
        state.addFile("/harbor-schedule.txt", "Ferry leaves 07:40, returns 18:15.".toByteArray())
        state.addFile("/harbor-fees.txt", "Mooring fee: 14 per night; water 2.".toByteArray())
        state.addFile("/tide-table.txt", "High tide 05:12 and 17:40; low tide 11:25.".toByteArray())
        state.addFolders("/Kayak Trip")
    }
    private val names = listOf("harbor-schedule.txt", "harbor-fees.txt", "tide-table.txt", "Kayak Trip")

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun <T : View> View.shown(type: Class<T>, match: (T) -> Boolean): T? = when {
        type.isInstance(this) && isShown && match(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(type, match) }
        else -> null
    }

    @Test
    fun theTypedNameFiltersTheFilesList() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab") { main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as? FileListFragment }
            fun listedNames() = texts(files.requireView(), shownOnly = true).filter { it in names }.toSet()
            fun lists(vararg shown: String) = awaitOnMain("the Files tab lists ${shown.toList()}", Duration.ofSeconds(20), { " but shows ${listedNames()}" }) {
                listedNames().takeIf { it == shown.toSet() }
            }
            lists(*names.toTypedArray())
            fun tapAndAwaitOpened(name: String) = run {
                val app = shadowOf(RuntimeEnvironment.getApplication())
                while (shadowOf(main.get()).nextStartedActivity != null || app.nextStartedActivity != null) continue
                var row: View? = files.requireView().shown(android.widget.TextView::class.java) { it.text.toString() == name }
                while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
                row!!.performClick()
                awaitOnMain("$name opens") { shadowOf(main.get()).nextStartedActivity ?: app.nextStartedActivity }
            }
            val withoutSearch = tapAndAwaitOpened("tide-table.txt")

            val toolbar = awaitOnMain("the toolbar with the search item") {
                main.get().window.decorView.shown(Toolbar::class.java) { it.menu.findItem(R.id.action_search) != null }
            }
            toolbar.menu.performIdentifierAction(R.id.action_search, 0)
            // the menu is rebuilt after each listing, with a new field holding the typed text
            fun type(text: String) =
                awaitOnMain("the search field") { main.get().window.decorView.shown(EditText::class.java) { it.id == R.id.search } }.setText(text)

            type("harbor")
            lists("harbor-schedule.txt", "harbor-fees.txt")
            type("no-such-lighthouse")
            lists()
            awaitOnMain("the list's empty state") {
                texts(files.requireView(), shownOnly = true).takeIf { main.get().getString(R.string.empty_folder) in it }
            }
            type("")
            lists(*names.toTypedArray())
            type("tide")
            lists("tide-table.txt")
            val result = tapAndAwaitOpened("tide-table.txt")
            assertEquals(withoutSearch.component, result.component)
            assertEquals(withoutSearch.data, result.data)
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
