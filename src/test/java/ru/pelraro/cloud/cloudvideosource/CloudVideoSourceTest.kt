package ru.pelraro.cloud.cloudvideosource

import android.app.Application
import android.content.Context
import androidx.media3.exoplayer.upstream.BandwidthMeter
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.video.data.network.VideoInfoService
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 9: picking the video playlist to play from the server's renditions, and the errors on the way. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CloudVideoSourceTest {
    private val events = mutableListOf<String>()
    private val trackers = object : CloudVideoSourceTrackerFactory {
        override fun createTracker(place: String, linkType: CloudVideoSourceTrackerFactory.LinkType) = object : VideoSourceListener {
            override fun onSourceError(reason: String) { events += reason }
            override fun onFinishLoading(isError: Boolean) { events += "finish error=$isError" }
        }
    }

    private fun source(service: VideoInfoService, baseUrl: Result<String>, estimate: Long) = CloudVideoSource(
        object : CloudVideoSourceDependencies {
            override suspend fun getBaseUrl() = baseUrl
            override suspend fun getVideoBaseUrl() = baseUrl
            override suspend fun loadVideoInfo(fullCloudName: String, token: String, deviceName: String) =
                service.getVideoInfo(fullCloudName, token, deviceName)
            override fun getContext(): Context = RuntimeEnvironment.getApplication()
            override fun getClientId() = "client-1"
            override fun getToken() = "tok-1"
        },
        VideoQualityDeterminant(), trackers, stub<BandwidthMeter> { name, _ -> if (name == "getBitrateEstimate") estimate else null })

    private val info = """{"duration":3.0,"playlists":{""" +
        """"360p":{"url":"/v/360.m3u8","width":640,"bandwidth":800000,"height":360},""" +
        """"720p":{"url":"/v/720.m3u8","width":1280,"bandwidth":2000000,"height":720},""" +
        """"480p":{"url":"/v/480.m3u8","width":854,"bandwidth":1200000,"height":480}}}"""

    /**
     * The richest rendition strictly below the bandwidth estimate wins, else the poorest; its URL gets the base URL's
     * scheme and host only; a failed base URL is reported to the tracker and ends loading with an error.
     */
    @Test
    fun playlistBelowEstimateOrPoorestWithHostPrefixAndBaseUrlFailureTracked() = serverTest(info, info) {
        val service = retrofit(path = "/video/").create(VideoInfoService::class.java)
        val base = Result.success("https://video.example.test:8443/base/")

        val chosen = source(service, base, estimate = 2_000_000).loadPlaylistWithSuitableQuality("/a.mp4", "viewer").getOrThrow()
        val poorest = source(service, base, estimate = 100).loadPlaylistWithSuitableQuality("/a.mp4", "viewer").getOrThrow()

        assertEquals("480p", chosen.name)
        assertEquals("https://video.example.test/v/480.m3u8", chosen.playlistUrl)
        assertEquals("360p", poorest.name)
        assertEquals(listOf("finish error=false", "finish error=false"), events)
        events.clear()
        val failed = source(service, Result.failure(IOException("no dispatcher")), estimate = 100)
            .loadPlaylistWithSuitableQuality("/a.mp4", "viewer")
        assertTrue(failed.exceptionOrNull() is IOException)
        assertEquals(listOf("load_base_url_video_error", "finish error=true"), events)
        assertEquals(2, requestCount)
    }

    /** A direct file link: one trailing slash of the video host dropped, the path percent-encoded, token and client id appended. */
    @Test
    fun fileLinkJoinsVideoHostWithoutDoubleSlash() = runBlocking {
        val link = source(stub(), Result.success("https://video.example.test/get/"), 0).loadLinkToVideoFile("/Movies/a.mp4", "viewer")

        assertEquals("https://video.example.test/get/Movies/a.mp4?token=tok-1&client_id=client-1", link.getOrThrow())
        assertEquals(listOf("finish error=false"), events)
        assertEquals("https://video.example.test/get/Movies/a%20b%231.mp4?token=tok-1&client_id=client-1",
            source(stub(), Result.success("https://video.example.test/get/"), 0).loadLinkToVideoFile("/Movies/a b#1.mp4", "viewer").getOrThrow())
    }
}
