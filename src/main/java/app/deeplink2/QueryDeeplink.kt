/*
 * Adds query checks to host and path matching: the URI matches if any configured key lists its
 * configured value.
 */
package app.deeplink2

import android.net.Uri

abstract class QueryDeeplink(
    host: String,
    path: String,
    private val parameters: Map<String, String>
) : BaseDeeplink(host, path) {
    override fun matches(deeplink: Uri): Boolean {
        if (super.matches(deeplink)) {
            // With an empty parameter map nothing matches, even when host and path do.
            for ((key, value) in parameters) {
                if (deeplink.getQueryParameters(key)?.contains(value) == true) {
                    return true
                }
            }
        }
        return false
    }

}
