package ru.pelraro.cloud.feature.search

import android.os.Looper
import android.view.View
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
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
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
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
 * Job 19: with the new search off (the remote default), the search the Files and gallery screens open
 * (SearchOpenHandler / GalleryFragment: SearchActivity.startSearch) sends a submitted query to the recognizer host
 * (GET /api/v1/search) and lists what it found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SearchScreenStartTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += path
                return when {
                    // "dogs" finds one object with a next cursor, whose further page is empty.
                    path.startsWith("/api/v1/search?request_string=dogs&") ->
                        MockResponse().setBody("""{"status":0,"objects":{"status":0,"list":[{"id":6,"title":"Dogs","count":2,"avatar":{"id":"a2","inode_id":"n2"}}],"truncated":true,"cursor":"c1"}}""")
                    path.startsWith("/api/v1/search/objects?request_string=dogs&") && "cursor=c1" in path ->
                        MockResponse().setBody("""{"status":0,"list":[],"truncated":false}""")
                    path.startsWith("/api/v1/search?") ->
                        MockResponse().setBody("""{"status":0,"objects":{"status":0,"list":[{"id":5,"title":"Cats","count":3,"avatar":{"id":"a1","inode_id":"n1"}}],"truncated":false}}""")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun submittedQueryListsWhatTheRecognizerFound() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val main = controller.get()
        idleMain(500)
        while (shadowOf(main).nextStartedActivity != null) continue
        SearchActivity.startSearch(main, "gallery")
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleMain(1000)

        (screen.get().supportFragmentManager.findFragmentByTag("SearchAllFragment") as SearchAllFragment).onQueryTextSubmit("cat")
        idleMain(3000)

        assertTrue(requests.toString(), requests.any { it.startsWith("/api/v1/search?request_string=cat&") })
        val list = texts(screen.get().findViewById<View>(R.id.fragment_search_all_recycler_view))
        assertTrue(list.toString(), "Cats" in list)
        screen.close()
        controller.close()
    }

    /** The list loads the next page when its end is bound; an empty further page keeps what the first page listed. */
    @Test
    fun emptyFurtherPageKeepsTheListedResults() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val main = controller.get()
        idleMain(500)
        while (shadowOf(main).nextStartedActivity != null) continue
        SearchActivity.startSearch(main, "gallery")
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleMain(1000)

        (screen.get().supportFragmentManager.findFragmentByTag("SearchAllFragment") as SearchAllFragment).onQueryTextSubmit("dogs")
        idleMain(3000)
        assertTrue(requests.toString(), requests.any { it.startsWith("/api/v1/search/objects?request_string=dogs&") && "cursor=c1" in it })
        idleMain(1000)

        val list = texts(screen.get().findViewById<View>(R.id.fragment_search_all_recycler_view))
        assertTrue(list.toString(), "Dogs" in list)
        screen.close()
        controller.close()
    }
}
