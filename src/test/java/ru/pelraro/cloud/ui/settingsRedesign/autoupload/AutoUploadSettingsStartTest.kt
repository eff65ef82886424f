package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import android.Manifest
import android.app.AppOpsManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.PersistableBundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import cloudserver.CloudServer
import cloudserver.FileNode
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleInRealTime
import testsupport.runWorkInThisProcess
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 7 from the app's start against the cloud server's replacement: the settings list's auto-upload row opens the
 * auto-upload settings; its switch on (photo access granted, on Wi-Fi, battery fine), the rows of the switched-on
 * section show, and two photos a camera then saves reach the server's camera-upload folder with their exact bytes;
 * back in the app with no storage access, the photos switch turned on asks for photo access and, once granted, is on; then
 * switched off, a third photo stays on the device. The device's parts Robolectric lacks are played as Android plays
 * them: the media store a camera app inserts into, the battery and Wi-Fi state, and JobScheduler starting WorkManager's
 * jobs that wait on a media change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AutoUploadSettingsStartTest.ServerApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AutoUploadSettingsStartTest {
    /** The app, its hosts set to a replacement server holding user@example.com before it starts. */
    class ServerApplication : AppStartTestApplication() {
        override fun onCreate() {
            server = CloudServer.start("user@example.com", "secret")
            Preferences.getInstance().init(this)
            SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
            super.onCreate()
        }
    }

    /** The device's media store (authority "media") as it keeps images: it fills in the bucket, size and dates. */
    class DeviceMediaStore : ContentProvider() {
        private val columns = listOf("_id", "_data", "_display_name", "mime_type", "relative_path", "bucket_id", "bucket_display_name",
            "_size", "date_added", "date_modified", "datetaken", "width", "height")
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns.drop(1).joinToString() + ")")
            return true
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val asked = projection ?: columns.toTypedArray()
            if ("images" !in uri.pathSegments && "file" !in uri.pathSegments) return MatrixCursor(asked) // no videos here
            val id = uri.lastPathSegment?.takeIf { it.all(Char::isDigit) }
            val where = listOfNotNull(id?.let { "_id = $it" }, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
            val cols = asked.map { if (it in columns || "(" in it) it else "NULL AS $it" }.toTypedArray()
            return db.query("images", cols, where, args, null, null, sort)
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(values!!.getAsString("_data"))
            values.put("bucket_id", file.parentFile!!.absolutePath.lowercase().hashCode())
            values.put("bucket_display_name", file.parentFile!!.name)
            values.put("_size", file.length())
            values.put("date_added", System.currentTimeMillis() / 1000)
            values.put("date_modified", file.lastModified() / 1000)
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values))
                .also { context!!.contentResolver.notifyChange(it, null) }
        }

        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        lateinit var server: CloudServer
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text && view.isShown) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun shownList(view: View): RecyclerView? = (view as? RecyclerView)?.takeIf { it.isShown }
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { shownList(it) }

    /** The switch of the row titled [title], the shown list scrolled down by half its height while the row isn't there. */
    private fun tumbler(decor: View, title: String) = awaitOnMain("the switch of \"$title\"") {
        val row = find(decor, title) ?: return@awaitOnMain null.also { shownList(decor)?.run { scrollBy(0, height / 2) } }
        generateSequence(row) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<CompoundButton>(R.id.tumbler) }
    }

    /** A camera app's photo: a JPEG written to DCIM/Camera, then inserted into the media store. */
    private fun takePhoto(name: String, color: Int): ByteArray {
        val bytes = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_display_name", name); put("mime_type", "image/jpeg"); put("relative_path", "DCIM/Camera/"); put("_data", file.absolutePath)
            put("datetaken", System.currentTimeMillis()); put("width", 64); put("height", 48)
        })!!
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return bytes
    }

    /** JobScheduler starts WorkManager's jobs that wait on a change of the media store's images, in their job service. */
    private fun runContentJobs(jobs: SystemJobService) {
        val changed = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val scheduler = WorkManagerImpl.getInstance(app).schedulers.filterIsInstance<SystemJobScheduler>().single()
        ReflectionHelpers.getField<JobScheduler>(scheduler, "mJobScheduler").allPendingJobs
            .filter { job -> job.triggerContentUris?.any { changed.toString().startsWith(it.uri.toString()) } == true }
            .forEach { job: JobInfo ->
                jobs.onStartJob(ReflectionHelpers.callConstructor(JobParameters::class.java, from(IBinder::class.java, null),
                    from(String::class.java, "androidx.work.systemjobscheduler"), from(Int::class.java, job.id),
                    from(PersistableBundle::class.java, job.extras), from(Bundle::class.java, job.transientExtras),
                    from(ClipData::class.java, null), from(Int::class.java, 0), from(Boolean::class.java, false),
                    from(Boolean::class.java, false), from(Boolean::class.java, false), from(Array<Uri>::class.java, arrayOf(changed)),
                    from(Array<String>::class.java, arrayOf("media")), from(Network::class.java, null)))
            }
    }

    /** The device's state as Android announces it: the battery at 76 % (its sticky broadcast), on Wi-Fi. */
    private fun announceDevice() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PRESENT, true))
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_METERED).forEach { shadowOf(caps).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, caps) }
    }

    private fun onServer(name: String) =
        synchronized(server.state) { (server.state.find("/Camera Uploads/$name") as? FileNode)?.let { server.state.contentOf(it) } }

    /** Waits in real time (as the upload's workers run) until [done]; fails with [what] and [detail] after 45 s. */
    private fun waitFor(what: String, detail: () -> Any?, done: () -> Boolean) {
        val end = System.nanoTime() + 45_000_000_000L
        while (!done()) {
            check(System.nanoTime() < end) { "$what: not within 45 s; ${detail()}" }
            idleInRealTime(500)
        }
    }

    @Test
    fun switchedOnInSettingsCameraPhotosReachTheServer() {
        awaitOnMain("the start-up block signals done") { AppInitHelper.awaitInit(20).takeIf { it } }
        Preferences.getInstance().init(app)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildContentProvider(DeviceMediaStore::class.java).create("media")
        runWorkInThisProcess()
        announceDevice()
        val jobs = Robolectric.buildService(SystemJobService::class.java).create().get().apply { onBind(Intent()) }

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        SettingsActivity.launchSettings(main.get())
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val decor = settings.get().window.decorView
        val rowTitle = app.getString(R.string.settings_redesign_settings_screen_autoupload)
        val row = awaitOnMain("the settings list's auto-upload row") { find(decor, rowTitle) }
        // The row's click listener sits on its container (SettingsOptionItem.bind).
        (row.parent as View).findViewById<View>(R.id.container).performClick()
        fun switch() = awaitOnMain("the auto-upload switch") {
            generateSequence(find(decor, app.getString(R.string.settings_option_auto_upload_new))) { it.parent as? View }
                .firstNotNullOfOrNull { it.findViewById<CompoundButton>(R.id.tumbler) }
        }
        switch().performClick()
        val wifiOnly = app.getString(R.string.settings_auto_upload_wi_fi_only)
        waitFor("the switched-on section's rows", { texts(decor, shownOnly = true) }) { find(decor, wifiOnly) != null }
        assertTrue(switch().isChecked)

        // The person leaves for the camera app, which saves two photos.
        settings.pause().stop()
        main.pause().stop()
        val photos = listOf("IMG_20260314_071522.jpg" to 0xFFC85A28, "IMG_20260314_071547.jpg" to 0xFF1E78AA).map { (name, color) ->
            name to takePhoto(name, color.toInt())
        }
        runContentJobs(jobs) // as JobScheduler does once the media store has been still for the job's delay
        announceDevice()
        waitFor("both photos in /Camera Uploads with their bytes", { server.state.folder("/")?.children?.keys }) {
            photos.all { (name, bytes) -> bytes.contentEquals(onServer(name)) }
        }

        // Back in the app with no storage access, the photos switch asks for it and is on once granted.
        main.restart().resume()
        settings.restart().resume()
        val photosTitle = app.getString(R.string.settings_auto_upload_photos)
        tumbler(decor, photosTitle).performClick()
        awaitOnMain("the photos switch off") { tumbler(decor, photosTitle).takeIf { !it.isChecked } }
        // No storage access now: all-files access taken back in the system settings, the media permissions not granted.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        tumbler(decor, photosTitle).performClick()
        val asked = awaitOnMain("the photo access request") { shadowOf(settings.get()).lastRequestedPermission }
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        settings.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        awaitOnMain("the photos switch on once access is granted") { tumbler(decor, photosTitle).takeIf { it.isChecked } }
        // Switched off: a third photo stays on the device.
        shownList(decor)!!.scrollToPosition(0)
        switch().performClick()
        waitFor("the switched-off section's rows", { texts(decor, shownOnly = true) }) { find(decor, wifiOnly) == null }
        settings.pause().stop()
        main.pause().stop()
        takePhoto("IMG_20260314_183005.jpg", 0xFF5AA03C.toInt())
        runContentJobs(jobs)
        idleInRealTime(5000)
        assertNull(onServer("IMG_20260314_183005.jpg"))
        assertEquals(2, server.state.folder("/Camera Uploads")!!.children.size)
        settings.destroy()
        main.destroy()
    }
}
