package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.time.Duration
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.SettingFailed
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 4: the file and folder details screens start under the app's start, signed in, from the intents the file list
 * builds for them (FileListFragment.openFileDetails / openFolderDetails), and show the object: their stand-in layouts
 * hold the views and view types their code reads. The metadata host is a local server that refuses
 * (serveHostsFrom), so the folder's state the folder screen asks for comes back as a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FileAndFolderDetailsStartTest {
    private val server = MockWebServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun startSignedInWithLocalMetadataHost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The session store serves this application (in a new process its initializer has done so already).
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
    }

    @After
    fun closeScreensAndServer() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        // The process ends here: what the start-up left running stops with it (before its session and hosts go).
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    /** A file's details (FileListFragment.openFileDetails' extras) show its name (title, header row) and its size. */
    @Test
    fun fileDetailsShowTheFileNameAndSize() {
        val file = CloudFile(0, "report.pdf", Date(0), null, UInteger64(123_456), null)
        val intent = Intent(RuntimeEnvironment.getApplication(), FileDetailsActivity::class.java)
            .putExtra("CLOUD_FILE", file).putExtra("CLOUD_ACTUAL_FOLDER", "/Docs").putExtra("EXT_SORT_TYPE", 0)

        val details = start(FileDetailsActivity::class.java, intent)

        assertEquals(Lifecycle.State.RESUMED, details.lifecycle.currentState)
        assertEquals("report.pdf", (details.findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout).title.toString())
        assertEquals("report.pdf", details.findViewById<View>(R.id.fileThumbLayout)!!.findViewById<TextView>(R.id.titleView)!!.text.toString())
        val size = FileUtils.bytesToString(details, 123_456L)
        assertTrue("the size row shows $size", size in texts(details.findViewById<View>(R.id.fileMeta)!!))
    }

    /**
     * A folder's details (FileListFragment.openFolderDetails' extras) show its name and ask the service for the
     * folder's state (size, rights, sharing: CloudServiceHelper.getFileState, run by EventbusListener's
     * FolderStateTask); the refused request comes back to the screen as the state failure (SettingFailed).
     */
    @Test
    fun folderDetailsShowTheFolderNameAndAskItsState() {
        val failedStates = Collections.synchronizedList(mutableListOf<String>())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { AppEventsController.events.collect { if (it is SettingFailed) failedStates += it.key } }
        val folder = CloudFolder(0, "Team", "/Docs/Team", null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), FolderDetailsActivity::class.java)
            .putExtra("CLOUD_FOLDER", folder).putExtra("CLOUD_ACTUAL_FOLDER", "/Docs")

        val details = start(FolderDetailsActivity::class.java, intent)

        assertEquals(Lifecycle.State.RESUMED, details.lifecycle.currentState)
        assertEquals("Team", (details.findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout).title.toString())
        assertEquals("Team", details.findViewById<View>(R.id.toolbarContainer)!!.findViewById<TextView>(R.id.titleView)!!.text.toString())
        // The detail rows lay out under the header, and the list is the screen's one (the menu's action view holds none).
        assertTrue("the detail list lays out its rows", (details.findViewById<View>(R.id.folder_detail_list) as ViewGroup).childCount > 0)
        // Asked by its lower-cased path (CloudServiceHelper.getFileState).
        awaitOnMain("the folder's state is answered") { failedStates.toList().takeIf { "/docs/team" in it } }
        assertEquals(Lifecycle.State.RESUMED, details.lifecycle.currentState)
    }

    private fun <T : Activity> start(screen: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(screen, intent)
        screens += controller
        return controller.setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
    }
}
