package ru.pelraro.cloud.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.util.Collections
import java.util.Date
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.feature.dialogx.cleartrash.ClearTrashDialogFragment
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderDialog
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import testsupport.awaitOnMain
import testsupport.binaryAnswer
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.subtree

/**
 * Jobs 5 and 14: the Compose file dialogs over the app's screens, signed in under the app's start. Each dialog asks the
 * app's Hilt view-model factory for its view model, which runs the action the app's component binds for it
 * (CreateFolderTaskExecutor, RenameActionImpl, ClearTrashActionImpl); a view model the factory doesn't know, or an
 * unbound action, kills the dialog as it opens. Typing and tapping go through the dialog's own Compose nodes, and the
 * action's request reaches the metadata host, a local server (serveHostsFrom).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FileManagementDialogsTest {
    private val server = MockWebServer()

    /** The bodies of the metadata requests the server got. */
    private val metadata: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun startSignedInWithLocalMetadataHost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The session store serves this application (in a new process its initializer has done so already).
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readByteArray().also { metadata += it }
                // By the opcode (a varint) first: status 0 ("done") and, where the command answers them, no revisions.
                return when {
                    body.startsWith(106) -> binaryAnswer(0, 0)
                    body.startsWith(105) -> binaryAnswer(0, 0, 0)
                    body.startsWith(0xa0, 0x01) -> binaryAnswer(0)
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
    }

    @After
    fun closeScreensAndServer() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        // The process ends here: what the start-up left running stops with it (before its session and hosts go).
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    /**
     * "Create folder" on the main screen (CtaFabFragment.showCreateFolderDialog's arguments, the new dialog switched on):
     * the typed name is created in the current folder, a mkdir of its path, and the dialog closes.
     */
    @Test
    fun createFolderDialogCreatesTheTypedFolder() {
        val main = start(MainActivity::class.java)
        val args = bundleOf("ACTUAL_FOLDER" to main.currentFolder, "CREATE_LINK" to false, "NEED_OPEN_FOLDER" to true, "SOURCE" to "cta")
        CreateFolderDialog.newInstance(args).show(main.supportFragmentManager, "CreateFolderDialog")

        typeAndConfirm("Reports")

        awaitClosed(main.supportFragmentManager, "CreateFolderDialog")
        val path = "/Reports".toByteArray()
        // opcode 106, no revision, the path as a C string (length incl. the 0), trailing u32 0 (CreateFolderRequestTest)
        assertArrayEquals(byteArrayOf(106, 0, (path.size + 1).toByte(), *path, 0, 0), metadata.single { it.startsWith(106) })
    }

    /**
     * "Rename" of a file in the file list (FileActions.showRenameDialog, as FileListFragment calls it): the file is moved
     * to the typed name in its folder, and the dialog closes only on the server's success.
     */
    @Test
    fun renameDialogRenamesTheFileToTheTypedName() {
        val main = start(MainActivity::class.java)
        val file = CloudFile(0, "report.pdf", Date(0), null, UInteger64(2048), null)
        FileActions.showRenameDialog(main.supportFragmentManager, file, "/Docs")

        typeAndConfirm("summary.pdf")

        awaitClosed(main.supportFragmentManager, "RenameDialogFragment")
        val (from, to) = listOf("/Docs/report.pdf", "/Docs/summary.pdf").map { it.toByteArray() }
        // opcode 105, no revision, the old path, no revision, the new path (C strings), 3: fail on a name conflict
        assertArrayEquals(byteArrayOf(105, 0, (from.size + 1).toByte(), *from, 0, 0, (to.size + 1).toByte(), *to, 0, 3),
            metadata.single { it.startsWith(105) })
    }

    /**
     * Job 14, "Empty the trash" on the trash screen (RecycleBinFragment.showClearTrashDialog, the new dialog): confirming
     * asks the service over the app's event bus to empty the trash (ClearCopyStateEvent, run by EventbusListener's
     * ClearRecycleBinTask), and the dialog closes only when the service reports it done (SyncStarted).
     */
    @Test
    fun clearTrashDialogEmptiesTheTrash() {
        val trash = start(RecyclerbinActivity::class.java)
        ClearTrashDialogFragment.show5(trash.supportFragmentManager.findFragmentByTag("MainFragment")!!.parentFragmentManager)

        typeAndConfirm(null)

        awaitClosed(trash.supportFragmentManager, "ClearTrashDialogFragment")
        // opcode 0xa0 (empty the trash), a varint
        assertTrue(metadata.any { it.startsWith(0xa0, 0x01) })
    }

    /** Starts [screen] with the plain intent its callers send (MainActivity.openTrash for the trash screen). */
    private fun <T : Activity> start(screen: Class<T>): T {
        val controller = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen))
        screens += controller
        return controller.setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
    }

    /** Types [text] into the dialog's text field (if given), then taps its action button once that is enabled. */
    private fun typeAndConfirm(text: String?) {
        if (text != null) {
            val field = awaitOnMain("the dialog's text field") { composeNodes().firstOrNull { SemanticsActions.SetText in it.config } }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        val button = awaitOnMain("the dialog's enabled action button") {
            composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" }
                ?.let { tagged -> tagged.subtree().firstOrNull { SemanticsActions.OnClick in it.config } }
                ?.takeIf { SemanticsProperties.Disabled !in it.config }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Waits for the dialog's action to end: the dialog closes itself then. */
    private fun awaitClosed(fragments: FragmentManager, tag: String) {
        awaitOnMain("the dialog $tag closes after its action") { (fragments.findFragmentByTag(tag) == null).takeIf { it } }
    }

    private fun ByteArray.startsWith(vararg head: Int) = size >= head.size && head.indices.all { this[it] == head[it].toByte() }
}
