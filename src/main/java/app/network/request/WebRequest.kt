/*
 * Immutable description of one HTTP call: method, URL, optional headers, body and waitSec.
 */
package app.network.request

import com.obvator.welritec.paylibnetwork.api.domain.client.WebRequestMethod

data class WebRequest(
    val method: WebRequestMethod,
    val url: String,
    val headers: Map<String, String>?,
    val bodyString: String?,
    val waitSec: Long?
)
