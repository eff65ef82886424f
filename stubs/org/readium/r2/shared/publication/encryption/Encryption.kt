// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// How a resource is encrypted, as META-INF/encryption.xml or a link's properties tell it.
package org.readium.r2.shared.publication.encryption

import org.json.JSONObject

data class Encryption(val algorithm: String, val scheme: String? = null, val profile: String? = null) {
    companion object {
        fun fromJSON(json: JSONObject?): Encryption? {
            val algorithm = json?.optString("algorithm")?.takeIf { it.isNotEmpty() } ?: return null
            return Encryption(
                algorithm = algorithm,
                scheme = json.optString("scheme").takeIf { it.isNotEmpty() },
                profile = json.optString("profile").takeIf { it.isNotEmpty() },
            )
        }
    }
}
