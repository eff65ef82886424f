package ru.pelraro.cloud.feature.family.ui

import android.os.Looper
import androidx.lifecycle.Lifecycle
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
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 27: a family folder opened from the family section (FamilySubfolderActivity.launch, as
 * FamilySectionNavigator.openSubfolder does) shows the folder's file list (FileListFragment, put into the screen's
 * container_files) under the folder's name, and reads the folder over the metadata host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FamilySubfolderStartTest {
    private val server = MockWebServer()
    private val reads = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // The metadata host answers every request with zeros.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path!!.startsWith("/meta")) return MockResponse().setResponseCode(500)
                reads += request.body.readByteArray().toString(Charsets.ISO_8859_1)
                return MockResponse().setBody(Buffer().write(ByteArray(16)))
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values().filter { it != HostType.METADATA }.toTypedArray())
        serveHostsFrom(server, "/meta", HostType.METADATA)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        // The files database the file list opened is this process's: the next one opens its own.
        val instance = CloudFilesTreeDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as CloudFilesTreeDatabase?)?.close()
        instance.set(null, null)
        CloudFilesTreeDatabase::class.java.getDeclaredField("userEmail").apply { isAccessible = true }.set(null, null)
        forgetSession()
    }

    @Test
    fun familyFolderOpensItsFileList() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(500)
        while (shadowOf(main.get()).nextStartedActivity != null) continue
        FamilySubfolderActivity.launch(main.get(), "/Family")
        val screen = Robolectric.buildActivity(FamilySubfolderActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        idleMain(3000)

        assertEquals(Lifecycle.State.RESUMED, screen.get().lifecycle.currentState)
        val files = screen.get().supportFragmentManager.findFragmentById(ru.pelraro.cloud.R.id.container_files)
        assertTrue(files.toString(), files is FileListFragment && files.lifecycle.currentState == Lifecycle.State.RESUMED)
        assertTrue(texts(screen.get().window.decorView).toString(), "Family" in texts(screen.get().window.decorView))
        assertTrue(reads.toString(), reads.any { "/Family" in it })
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
        idleMain(500)
    }
}
