package ru.pelraro.cloud.albums.ui

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.Room
import androidx.work.WorkManager
import cloud.galralio.AutomaticAlbumEntity
import cloud.galralio.UserAlbumEntity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import testsupport.ServedPackHosts
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.subtree

/**
 * Job 16: signed in, with a user album the last album lists left in the local store (DbModule's cloud_albums_db), the
 * main screen's Albums tab (AlbumsMainFragment2's Compose screen) shows it among the user albums, and a tap on it opens
 * that album (AlbumsLauncher.openWeblinkAlbum: the user album screen, by the album's id). The recognizer's album lists
 * come from a local server (GET /api/v1/lists, empty), as do the metadata host's and the android-api host's answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AlbumsTabStartTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        ServedPackHosts.restore()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun albumsTabShowsTheUserAlbumAndATapOpensIt() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/api/v1/lists") -> MockResponse().setBody(
                    """{"faces":{"list":[],"user_faces_count":0},"objects":{"list":[],"user_objects_count":0},""" +
                        """"attractions":{"list":[],"user_attractions_count":0},"docs":{"user_docs_count":0}}""")
                // Binary metadata: any read is an empty snapshot (as DocumentsScreenStartTest's).
                request.path!!.startsWith("/meta") -> MockResponse().setBody(Buffer().write(ByteArray(16)))
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values().filter { it != HostType.METADATA }.toTypedArray())
        serveHostsFrom(server, "/meta", HostType.METADATA)
        // The user albums' list (AlbumApi, the android-api host) too: it fails, and the album the store holds stays.
        ServedPackHosts.serveAndroidApiFrom(server)
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AlbumsDb::class.java, "cloud_albums_db").build()
        runBlocking {
            db.getUserAlbumsDao().insert(UserAlbumEntity(id = "a1", name = "Summer trip", ctime = 1_700_000_000, count = 2))
            // The automatic albums' list as a load with none leaves it (its empty marker row).
            db.getAutomaticAlbumsDao().insertAll(listOf(AutomaticAlbumEntity()))
        }
        db.close()

        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val main = controller.get()
            idleMain(1000)
            main.findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_albums)!!.performClick()
            // The album's card: the clickable node holding its title, once the screen has left its loading state.
            val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            var card: SemanticsNode? = null
            while (card == null) {
                check(System.nanoTime() < deadline) { "the user album's card shows" }
                idleMain(200)
                card = composeNodes().filter { SemanticsActions.OnClick in it.config }
                    .firstOrNull { node -> node.subtree().any { "Summer trip" in (it.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { t -> t.text } } }
            }
            while (shadowOf(main).nextStartedActivity != null) continue
            card.config[SemanticsActions.OnClick].action!!.invoke()
            idleMain(1000)

            val opened = shadowOf(main).nextStartedActivity
            assertEquals(AlbumActivity::class.java.name, opened?.component?.className)
            assertEquals("a1", opened.getStringExtra("user_album_id"))
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
