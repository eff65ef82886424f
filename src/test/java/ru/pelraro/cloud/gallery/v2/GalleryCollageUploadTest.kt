package ru.pelraro.cloud.gallery.v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import ru.pelraro.cloud.ui.collage_editor.CollageEditorActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 21: photos selected in the gallery tab (GalleryFragment: a long press, then a tap) and its multiselect collage
 * action (menu item 20) open the collage editor (CollageEditorActivity); the collage the editor hands back (its OK result
 * with the "collage" Uri) is put in the upload queue (OpenCollageViewModel.uploadCollageFile). Every host is a local
 * server that refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class GalleryCollageUploadTest {
    private val server = MockWebServer()
    private val appFactory = remoteParamsFactory()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        thread { PerUserCloudDB.getInstance(RuntimeEnvironment.getApplication()).uploadingDao.deleteAll() }.join()
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun collageMadeFromSelectedPhotosIsQueuedForUpload() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
        val now = System.currentTimeMillis() / 1000
        CloudSdk.getInstance().createFle("/", "first.jpg", 1234L, now - 3600, ByteArray(20) { 7 })
        CloudSdk.getInstance().createFle("/", "second.jpg", 1234L, now - 7200, ByteArray(20) { 8 })
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(false, byteArrayOf(1)))
        // The multiselect's add-to-album entry (item 21) is on remotely.
        @Suppress("UNCHECKED_CAST")
        val appProviders = appFactory?.let { f -> f.javaClass.getDeclaredField("providers").apply { isAccessible = true }.get(f) as List<RemoteParamsProvider> }
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_add_to_user_albums_enabled" to true))) + appProviders.orEmpty()))

        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val main = controller.get()
            val bar = main.findViewById<View>(R.id.bottomNavigation)
            bar.findViewById<View>(R.id.main_menu_albums)!!.performClick()
            idleMain(1000)
            bar.findViewById<View>(R.id.main_menu_catalog)!!.performClick()
            idleMain(1000)
            val gallery = main.supportFragmentManager.findFragmentByTag("GalleryFragment") as GalleryFragment
            val list = gallery.requireView().findViewById<RecyclerView>(R.id.gallery_list)
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 480)
            val photos = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.thumb) != null }
            assertEquals(2, photos.size)
            photos[0].performLongClick()
            idleMain(500)
            photos[1].performClick()
            idleMain(500)
            while (shadowOf(main).nextStartedActivity != null) continue

            // The action bar's collage item, as a tap on it runs it.
            val mode = GalleryFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(gallery) as ActionMode

            // Adding the selection to an album opens the album picker; its answer leaves the stored auto-upload device folders alone.
            val deviceFolders = setOf("/storage/emulated/0/DCIM/Camera")
            Preferences.getInstance().putStringSet("PREF_SI_DEVICE_FOLDERS", deviceFolders)
            assertTrue(mode.menu.performIdentifierAction(21, 0))
            idleMain(500)
            val albums = shadowOf(main).nextStartedActivity
            assertEquals(UserAlbumsActivity::class.java.name, albums.component?.className)
            shadowOf(main).receiveResult(albums, Activity.RESULT_OK, Intent().putExtra("result_user_album_id", "album-1"))
            idleMain(500)
            assertEquals(deviceFolders, Preferences.getInstance().getStringSet("PREF_SI_DEVICE_FOLDERS"))
            assertTrue(mode.menu.performIdentifierAction(20, 0))
            idleMain(500)
            val editor = shadowOf(main).nextStartedActivity
            assertEquals(CollageEditorActivity::class.java.name, editor.component?.className)

            // The collage the editor made (it keeps it in the shareable collage folder) comes back as its result.
            val made = File(main.externalCacheDir, "collage/collage_1.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100) { 1 }) }
            shadowOf(main).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("collage", Uri.fromFile(made)))
            var queued = emptyList<UploadEntity>()
            val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
            while (queued.isEmpty() && System.nanoTime() < deadline) {
                idleMain(200)
                thread { queued = PerUserCloudDB.getInstance(main).uploadingDao.getAll() }.join()
            }
            // Queued from the collage file (through the app's file provider), under its own name.
            assertEquals(listOf("collage_1.jpg"), queued.map { it.name })
            assertTrue(queued.single().localFileName, queued.single().localFileName.endsWith("/collage/collage_1.jpg"))
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
