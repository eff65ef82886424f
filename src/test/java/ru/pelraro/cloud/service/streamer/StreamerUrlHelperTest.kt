package ru.pelraro.cloud.service.streamer

import android.app.Application
import android.net.Uri
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 8, streaming to a player: the local proxy URL handed to the player. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class StreamerUrlHelperTest {
    /** The stream's key and the whole cloud path (slashes, spaces, '?', '#', Cyrillic) travel as two path segments on the loopback proxy. */
    @Test
    fun cloudPathTravelsAsOneEncodedSegmentAfterTheKey() {
        val cloudPath = "/Видео/Trip 2024/a?b#c.mp4"
        val url = Uri.parse(StreamerUrlHelper.buildStreamUrl("u1", cloudPath))

        assertEquals("http", url.scheme)
        assertTrue(InetAddress.getByName(url.host).isLoopbackAddress)
        assertEquals(listOf("u1", cloudPath), url.pathSegments)
        assertNull(url.query)
    }
}
