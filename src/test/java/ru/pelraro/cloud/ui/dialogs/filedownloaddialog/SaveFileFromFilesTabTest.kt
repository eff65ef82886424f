package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleInRealTime
import testsupport.idleMain
import testsupport.runWorkInThisProcess
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 8: in the Files tab the row's menu "save as" asks for a folder on the device; the file's
 * bytes come from the download host and are saved there under the file's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SaveFileFromFilesTabTest {
    private val server = MockWebServer()
    private val content = "%PDF-1.4 quarterly report"

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // ReadPath (117) of "/" as in FilesTabStartTest: a file "report.pdf" of 25 bytes (files up to 20 bytes are kept in their hash)
        val answer = byteArrayOf(0, 0, 0, 0, 1, 7, 1, 1, 10) + "report.pdf".toByteArray() + byteArrayOf(0, 0, content.length.toByte()) + ByteArray(20) { 0x11 } +
            byteArrayOf(0, 0, 0, 0)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/get/%2Freport.pdf?") -> MockResponse().setBody(content)
                request.body.clone().readByteArray().take(5) == listOf<Byte>(117, 2, 47, 0, 1) -> MockResponse().setBody(Buffer().write(answer))
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        serveHostsFrom(server, "/get", HostType.GET)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun rowMenuSaveAsWritesTheServedBytesToTheChosenFolder() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            idleMain(3000)
            val files = main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as FileListFragment
            val list = findList(files.requireView())!!
            runWorkInThisProcess()
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            val more = rows.mapNotNull { it.findViewById<View>(R.id.file_row_action_button) }
            assertEquals("one row with an action button among ${rows.map { texts(it) }}", 1, more.size)
            more.single().performClick()
            idleInRealTime(500)

            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.listView)
            val saveAs = (0 until menu.adapter.count).first { menu.adapter.getItemId(it) == 6L }
            menu.performItemClick(menu.adapter.getView(saveAs, null, menu), saveAs, 6L)
            idleInRealTime(1000)

            val picker = shadowOf(main.get()).nextStartedActivityForResult
            assertNotNull("a folder picker is started", picker)
            assertEquals(ExternalFileBrowserActivity::class.java.name, picker.intent.component!!.className)
            val folder = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Saved").apply { mkdirs() }
            shadowOf(main.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("EXT_SELECTED_FOLDER", folder.path))
            // The download runs as WorkManager work: waited for in real time (idleMain's clock would reach its 90-minute limit).
            val saved = File(folder, "report.pdf")
            val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            while (saved.takeIf { it.exists() }?.readText() != content && System.nanoTime() < deadline) idleInRealTime(200)

            assertEquals(content, saved.takeIf { it.exists() }?.readText())
        } finally {
            main.close()
            idleMain(100)
        }
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
