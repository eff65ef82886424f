/*
 * Copies OkHttp headers into a map; for a repeated name the last value wins.
 */
package app.network2

import java.util.HashMap

import okhttp3.Headers

fun Headers.toMap(): HashMap<String, String> {
    val headerMap = HashMap<String, String>()
    for (header in this) {
        headerMap.put(header.first, header.second)
    }
    return headerMap
}
