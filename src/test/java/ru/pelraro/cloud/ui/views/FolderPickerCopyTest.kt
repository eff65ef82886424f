package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.binaryAnswer
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 5: in the Files tab a file's row menu "copy" opens the target-folder picker (FolderBrowserActivity, copy mode),
 * which lists the cloud's folders; a tap opens one, the action button hands it back to the main screen, whose copy
 * dialog (GroupCopyDialog) has the service copy the file there: AddBlob (command 103) of the file's new path; the
 * copy's end closes the dialog.
 * The metadata host is a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FolderPickerCopyTest {
    private val server = MockWebServer()
    private val metadata: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // ReadPath (117) of "/" as in FilesTabStartTest, with space left (total 127, used 0): "report.pdf" and a folder "Team"
        val root = byteArrayOf(0, 0, 0x7f, 0, 1, 7, 1, 1, 10) + "report.pdf".toByteArray() + byteArrayOf(0, 0, 3) + ByteArray(20) { 0x11 } +
            byteArrayOf(1, 2, 4) + "Team".toByteArray() + byteArrayOf(0, 0, 0, 0)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readByteArray().also { metadata += it }
                return when {
                    body.take(5) == listOf<Byte>(117, 2, 47, 0, 1) -> MockResponse().setBody(Buffer().write(root))
                    body.firstOrNull() == 103.toByte() -> binaryAnswer(0, 0)
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun rowMenuCopyPutsTheFileIntoThePickedFolder() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            idleMain(3000)
            val files = main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as FileListFragment
            rows(files.requireView()).single { "report.pdf" in texts(it) }.findViewById<View>(R.id.file_row_action_button).performClick()
            idleMain(500)
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.listView)
            val copy = (0 until menu.adapter.count).first { menu.adapter.getItemId(it) == 9L }
            menu.performItemClick(menu.adapter.getView(copy, null, menu), copy, 9L)
            idleMain(500)
            val pick = shadowOf(main.get()).nextStartedActivityForResult
            assertEquals(FolderBrowserActivity::class.java.name, pick.intent.component?.className)

            // The picker covers the main screen until it hands its folder back.
            main.pause().stop()
            val picker = Robolectric.buildActivity(FolderBrowserActivity::class.java, pick.intent).setup()
            idleMain(2000)
            val team = rows(picker.get().window.decorView).firstOrNull { "Team" in texts(it) }
            assertTrue("the picker lists the folder Team: ${texts(picker.get().window.decorView)}", team != null)
            team!!.performClick()
            idleMain(1000)
            val paste = picker.get().findViewById<Button>(R.id.action_button)
            assertTrue("the picked folder can take the copy", paste.isEnabled)
            paste.performClick()
            val result = shadowOf(picker.get()).resultIntent
            picker.pause().stop().destroy()
            shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, result)
            main.restart().start().resume().postResume()

            val path = "/Team/report.pdf".toByteArray()
            // opcode 103, no revision, the new path as a C string, then the size (3)
            awaitOnMain("the copy reaches the metadata host") {
                metadata.toList().firstOrNull { it.size > path.size + 3 && it[0] == 103.toByte() && it.copyOfRange(3, 3 + path.size).contentEquals(path) }
            }
            // the copy's end closes the copy dialog the main screen showed for it, however soon the host answers
            awaitOnMain("the copy dialog closes", Duration.ofSeconds(10)) {
                main.get().supportFragmentManager.findFragmentByTag("copySelection").let { if (it == null) true else null }
            }
        } finally {
            main.close()
            idleMain(100)
        }
    }

    /** The rows of the first list in [view]'s tree. */
    private fun rows(view: View): List<View> {
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
