package testsupport

import app.urls.HostResolver
import java.util.EnumMap
import okhttp3.mockwebserver.MockWebServer
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.HostEntry

/**
 * Hands [server] out as the metadata host (the binary protocol's "m" host) as HostResolver hands out a dispatcher's
 * answer it has cached, good for any number of requests: the app's own request classes and HTTP client (an application
 * started with its real component) then send their metadata requests there. HostUrls.reset() drops it again.
 */
fun serveMetadataFrom(server: MockWebServer) {
    @Suppress("UNCHECKED_CAST")
    val cache = HostResolver::class.java.getDeclaredField("hostCache").apply { isAccessible = true }.get(null) as EnumMap<HostType, HostEntry>
    synchronized(cache) { cache[HostType.METADATA] = HostEntry(server.url("/meta").toString(), server.hostName, Int.MAX_VALUE) }
}
