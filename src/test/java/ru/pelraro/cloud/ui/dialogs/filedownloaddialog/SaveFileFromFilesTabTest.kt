package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.Manifest
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cloudserver.CloudServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleInRealTime
import testsupport.idleMain
import testsupport.runWorkInThisProcess
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 8 from the app's start against the cloud server's replacement: in the Files tab the row's menu "save as" asks for
 * a folder on the device in the device's folder picker (ExternalFileBrowserActivity, its rows tapped as a person taps
 * them); the file's bytes come from the download host and are saved there under the file's name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SaveFileFromFilesTabTest {
    private val content = "%PDF-1.4 quarterly report".toByteArray()
    private val server = CloudServer.start("saver@example.com", "secret").apply { state.addFile("/report.pdf", content) }
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
    fun rowMenuSaveAsWritesTheServedBytesToTheChosenFolder() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val list = awaitOnMain("the Files tab lists report.pdf") {
                main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.let(::findList)
                    ?.takeIf { l -> (0 until l.childCount).any { "report.pdf" in texts(l.getChildAt(it)) } }
            }
            runWorkInThisProcess()
            val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "report.pdf" in texts(it) }
            row.findViewById<View>(R.id.file_row_action_button).performClick()
            idleInRealTime(500)

            val menu = shadowOf(app).latestPopupWindow!!.contentView.findViewById<ListView>(R.id.listView)
            val saveAs = (0 until menu.adapter.count).first { menu.adapter.getItemId(it) == 6L }
            menu.performItemClick(menu.adapter.getView(saveAs, null, menu), saveAs, 6L)
            val picker = awaitOnMain("a folder picker is started") { shadowOf(main.get()).nextStartedActivityForResult }
            assertEquals(ExternalFileBrowserActivity::class.java.name, picker.intent.component!!.className)
            // The device's folder picker covers the main screen: it lists the storage's folders; a tap opens one, its
            // button hands it back.
            val folder = File(Environment.getExternalStorageDirectory(), "Saved").apply { mkdirs() }
            main.pause().stop()
            val browser = Robolectric.buildActivity(ExternalFileBrowserActivity::class.java, picker.intent).setup()
            awaitOnMain("the picker shows the folder Saved") {
                findList(browser.get().window.decorView)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }?.firstOrNull { "Saved" in texts(it) }
            }.performClick()
            idleInRealTime(1000)
            browser.get().findViewById<View>(R.id.uploadButton).performClick()
            val chosen = shadowOf(browser.get()).resultIntent
            browser.pause().stop().destroy()
            main.restart()
            shadowOf(main.get()).receiveResult(picker.intent, shadowOf(browser.get()).resultCode, chosen)
            main.resume()
            // The download runs as WorkManager work: waited for in real time (idleMain's clock would reach its 90-minute limit).
            val saved = File(folder, "report.pdf")
            val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            while (!(saved.exists() && saved.readBytes().contentEquals(content)) && System.nanoTime() < deadline) idleInRealTime(200)

            assertArrayEquals(content, saved.takeIf { it.exists() }?.readBytes())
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
