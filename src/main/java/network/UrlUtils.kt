/*
 * Swaps the host of a URL, keeping protocol, path, query and fragment; a null host returns the
 * input unchanged.
 */
package network

import java.net.MalformedURLException
import java.net.URL

fun replaceHost(url: String, newHost: String?): String {
    if (newHost == null) {
        return url
    }

    var host = newHost
    return try {
        val parsedUrl: URL = URL(url)
        var port = -1
        if (newHost.indexOf(":") != -1) {
            val parsedHost: URL? = try {
                URL("http://$newHost")
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
            host = parsedHost!!.host
            port = parsedHost.port
        }
        val isHttps = parsedUrl.protocol == "https"
        // Drops a default port (443 for https, 80 otherwise) so no port is written out.
        if (port == 443 && isHttps || port == 80 && !isHttps) {
            port = -1
        }
        URL(
            parsedUrl.protocol, host, port, buildString {
                append(parsedUrl.file)
                parsedUrl.ref?.let { append('#').append(it) }
            }
        ).toString()
    } catch (e: MalformedURLException) {
        // Null here reaches the elvis below, which throws naming both inputs.
        null
    } ?: throw RuntimeException("Couldn't replace host in url, originalUrl=$url, newHost=$host")
}
