package testsupport

import app.urls.HostResolver
import java.util.EnumMap
import okhttp3.mockwebserver.MockWebServer
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.HostEntry

/**
 * Hands [server] (at [path]) out as the host of each of [types] (the metadata host "m" for the binary protocol, the
 * weblink hosts ...) as HostResolver hands out a dispatcher's answer it has cached, good for any number of requests:
 * the app's own request classes and HTTP client (an application started with its real component) then send those
 * requests there. HostUrls.reset() drops them again.
 */
fun serveHostsFrom(server: MockWebServer, path: String, vararg types: HostType) {
    @Suppress("UNCHECKED_CAST")
    val cache = HostResolver::class.java.getDeclaredField("hostCache").apply { isAccessible = true }.get(null) as EnumMap<HostType, HostEntry>
    synchronized(cache) { types.forEach { cache[it] = HostEntry(server.url(path).toString(), server.hostName, Int.MAX_VALUE) } }
}
