package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import cloudserver.FileNode
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Job 5 through the folder picker, against the cloud server's replacement: in the Files tab a file's row menu, whose
 * rows say what they do, "copy" opens the target-folder picker (FolderBrowserActivity, copy mode; its button says it
 * pastes); a tap opens a folder holding more folders than fit on the screen, whose list is laid out and scrolled as a
 * person scrolls it; the button hands it back to the main screen, and the file is copied there on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FolderPickerLongFolderStartTest {
    private val server = CloudServer.start("user@example.com", "secret")
    private val report = "Quarter report: sales up 4%, costs flat.".toByteArray()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        server.state.addFile("/report.txt", report)
        for (i in 1..30) server.state.addFolders("/Archive/Box %02d".format(i))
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

    @Test
    fun rowMenuCopyPutsTheFileIntoALongFolderPickedInThePicker() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab lists report.txt") {
                main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.takeIf { "report.txt" in texts(it) }
            }
            rows(files).single { "report.txt" in texts(it) }.findViewById<View>(R.id.file_row_action_button).performClick()
            idleMain(500)
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.listView)
            // the rows say what they do: rename (5), delete (2) and copy (9) are found by their words
            val titles = (0 until menu.adapter.count).associate { (menu.adapter.getItem(it) as MenuItem).title.toString() to menu.adapter.getItemId(it) }
            assertEquals("the file menu $titles", listOf(5L, 2L, 9L), listOf("Переименовать", "Удалить", "Копировать").map { titles[it] })
            val copy = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title.toString() == "Копировать" }
            menu.performItemClick(menu.adapter.getView(copy, null, menu), copy, 9L)
            idleMain(500)
            val pick = shadowOf(main.get()).nextStartedActivityForResult
            assertEquals(FolderBrowserActivity::class.java.name, pick.intent.component?.className)

            // The picker covers the main screen until it hands its folder back.
            main.pause().stop()
            val picker = Robolectric.buildActivity(FolderBrowserActivity::class.java, pick.intent).setup()
            val root = picker.get().window.decorView
            awaitOnMain("the picker lists Archive") { rows(root).firstOrNull { "Archive" in texts(it) } }.performClick()
            val list = awaitOnMain("Archive's folders are listed, more than fit on the screen") {
                list(root)?.takeIf { "Box 01" in texts(it) && it.canScrollVertically(1) }
            }
            list.scrollBy(0, list.height)
            idleMain(500)
            assertTrue("the scrolled list shows later folders: ${texts(list)}", texts(list).any { it > "Box 10" })
            val paste = picker.get().findViewById<Button>(R.id.action_button)
            assertEquals("the picker's button says it pastes", "Вставить", (paste as TextView).text.toString())
            assertTrue("Archive can take the copy", paste.isEnabled)
            paste.performClick()
            val result = shadowOf(picker.get()).resultIntent
            picker.pause().stop().destroy()
            main.restart()
            shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, result)
            main.resume()

            val copied = awaitOnMain("report.txt is copied into Archive on the server") {
                synchronized(server.state) { (server.state.find("/Archive/report.txt") as? FileNode)?.let { server.state.contentOf(it) } }
            }
            assertTrue("the copy holds the file's bytes", copied.contentEquals(report))
            assertTrue("the file stays where it was", server.state.find("/report.txt") != null)
        } finally {
            main.close()
            idleMain(100)
        }
    }

    /** The first list in [view]'s tree. */
    private fun list(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    /** The rows of the first list in [view]'s tree. */
    private fun rows(view: View): List<View> = list(view)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } } ?: emptyList()
}
