/*
 * Describes a proxy by its URI and a map of header names to values.
 */
package model

import android.net.Uri

data class WebProxyInfo(
    val url: Uri,
    val headers: Map<String, String>
)
