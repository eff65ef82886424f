package ru.pelraro.cloud.service.streamer

import android.app.Application
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.utils.UserAgentProvider

/** An application whose component gives the streaming connection its user agent, as the app's Hilt component does. */
class StreamerTestApplication : Application(), GeneratedComponentManagerHolder {
    private val component = object : GeneratedComponent, SocketConnectionThread.UserAgentEntryPoint {
        override fun getUserAgentProvider() = object : UserAgentProvider { override val userAgent = "CloudTest/1.0" }
    }

    override fun componentManager(): GeneratedComponentManager<*> = this

    override fun generatedComponent(): Any = component
}

/**
 * Job 8, streaming to a player: the local streaming proxy serves only the cloud paths registered for the stream's
 * key (StreamerUrlHelper.start5 registers them in AccessWhitelist); anything else is answered 404 before any download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = StreamerTestApplication::class)
class SocketConnectionThreadTest {
    /** Sends one request line to a connection thread on a loopback socket and returns the whole answer. */
    private fun ask(whitelist: AccessWhitelist, key: String, cloudPath: String): String =
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { listener ->
            Socket(listener.inetAddress, listener.localPort).use { player ->
                SocketConnectionThread(RuntimeEnvironment.getApplication(), listener.accept(), whitelist).start()
                // The path part of StreamerUrlHelper.buildStreamUrl(key, cloudPath)
                val path = StreamerUrlHelper.buildStreamUrl(key, cloudPath).substringAfter("1234")
                player.soTimeout = 10_000
                player.getOutputStream().apply { write("GET $path HTTP/1.1\r\nHost: local\r\n\r\n".toByteArray()); flush() }
                player.getInputStream().readBytes().decodeToString()
            }
        }

    /** A ".." step out of a registered folder, and a file registered under another stream's key, are refused. */
    @Test
    fun pathsOutsideTheStreamsRegistrationAreRefused() {
        val whitelist = AccessWhitelist().apply {
            putPrefixPaths("u1", setOf("/Movies/"))
            putExactPaths("u2", setOf("/Docs/song.mp3"))
        }

        assertEquals("HTTP/1.1 404 Not Found", ask(whitelist, "u1", "/Movies/../Private/a.mp4"))
        assertEquals("HTTP/1.1 404 Not Found", ask(whitelist, "u1", "/Docs/song.mp3"))
    }
}
