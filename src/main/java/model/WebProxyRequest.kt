/*
 * Describes a request by URI, method and headers, with an optional proxy.
 */
package model

import android.net.Uri

data class WebProxyRequest(
    val url: Uri,
    val method: String,
    val headers: Map<String, String>,
    val proxy: WebProxyInfo?
)
