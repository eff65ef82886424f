package ru.pelraro.cloud.service.network.workertasks

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cloudserver.CloudServer
import cloudserver.FileNode
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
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
 * Job 6 from the app's start against the cloud server's replacement: the Files tab's add button, its upload-files item,
 * two documents picked in the system's picker and the root folder confirmed in the app's folder picker. Both files reach
 * the server with their bytes, leave the upload queue, and the Files tab lists them without leaving the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class UploadByHandReachesServerTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()

    /** The system's storage documents provider, as the picker hands its picks out: a document's name, size and type. */
    class PickedDocs : ContentProvider() {
        private fun file(uri: Uri) = File(Environment.getExternalStorageDirectory(), DocumentsContract.getDocumentId(uri).removePrefix("primary:"))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val columns = projection ?: arrayOf("_display_name", "_size", "mime_type")
            val f = file(uri)
            return MatrixCursor(columns).apply {
                if (f.exists()) addRow(columns.map { when (it) { "_display_name" -> f.name; "_size" -> f.length(); "mime_type" -> "text/plain"; else -> null } })
            }
        }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // the permissions a person grants in the system's dialogs
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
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
    fun twoPickedFilesReachTheServerAndShowInTheFilesTab() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildContentProvider(PickedDocs::class.java).create(DOCS)
        val downloads = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        val picked = mapOf("postcard-from-riga.txt" to "Greetings from Riga!\nThe old town is covered in snow.\nIlze\n",
            "budget-2026.csv" to "month,rent,food\nJanuary,640,310\nFebruary,640,295\n")
            .map { (name, text) -> File(downloads, name).apply { writeText(text) } }
        val uris = picked.map { DocumentsContract.buildDocumentUri(DOCS, "primary:Download/${it.name}") }
        // the documents' bytes as plain streams: Robolectric on JDK 17 cannot close a ParcelFileDescriptor's stream
        picked.zip(uris).forEach { (f, uri) -> shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { f.inputStream() } }

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val filesTab = { main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")!!.requireView() }
            awaitOnMain("the Files tab lists the server's root") { texts(filesTab(), shownOnly = true).takeIf { "notes.txt" in it } }
            runWorkInThisProcess()
            announceNetwork()

            main.get().findViewById<View>(R.id.fab)!!.performClick()
            idleInRealTime(800)
            val item = main.get().getString(R.string.upload_files)
            awaitInRealTime("the add menu's upload-files item", 30) { main.get().window.decorView.clickableWithText(item) }.performClick()
            val pick = awaitInRealTime("the system's picker", 30) { shadowOf(main.get()).nextStartedActivityForResult }
            main.pause().stop()
            val clip = ClipData("picked", arrayOf("text/plain"), ClipData.Item(uris[0])).apply { addItem(ClipData.Item(uris[1])) }
            main.restart()
            // some pickers also set the first pick as the result's data: both picks must still be uploaded
            shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).apply { data = uris[0]; clipData = clip })
            main.resume()

            val target = awaitInRealTime("the folder picker", 30) { shadowOf(main.get()).nextStartedActivityForResult }
            main.pause().stop()
            val folders = Robolectric.buildActivity(Class.forName(target.intent.component!!.className).asSubclass(Activity::class.java), target.intent).setup()
            idleInRealTime(1500)
            folders.get().findViewById<View>(R.id.action_button).performClick()
            idleInRealTime(500)
            val code = shadowOf(folders.get()).resultCode
            val result = shadowOf(folders.get()).resultIntent
            folders.pause().stop().destroy()
            main.restart()
            shadowOf(main.get()).receiveResult(target.intent, code, result)
            main.resume()

            awaitInRealTime("both files on the server with their bytes", 90) {
                synchronized(server.state) {
                    picked.all { f -> (server.state.find("/${f.name}") as? FileNode)?.let { server.state.contentOf(it) }?.contentEquals(f.readBytes()) == true }
                }.takeIf { it }
            }
            awaitInRealTime("the upload queue emptied", 30) { (queuedUploads(app) == 0).takeIf { it } }
            awaitInRealTime("the Files tab lists both files", 30) {
                texts(filesTab(), shownOnly = true).takeIf { it.containsAll(picked.map(File::getName) + "notes.txt") }
            }
        } finally {
            main.close()
            idleMain(100)
        }
    }

    /** Waits in real time (see idleInRealTime: the upload worker runs meanwhile) until [done] answers non-null. */
    private fun <T : Any> awaitInRealTime(what: String, seconds: Long, done: () -> T?): T {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (true) {
            done()?.let { return it }
            check(System.nanoTime() < deadline) { "$what: not within $seconds s" }
            idleInRealTime(200)
        }
    }

    private fun View.clickableWithText(text: String): View? {
        fun find(v: View): TextView? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return generateSequence(find(this) as View?) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
    }

    private fun queuedUploads(app: Context): Int {
        var rows = 0
        thread { rows = PerUserCloudDB.getInstance(app).uploadingDao.getAll().size }.join()
        return rows
    }

    /** The device's network shows itself to the callback the app registered (NetworkStateReceiver), as on a device. */
    private fun announceNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
    }

    private companion object {
        const val DOCS = "com.android.externalstorage.documents"
    }
}
