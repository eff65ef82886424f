/*
 * Parses the "encrypted" property map into Encryption. It returns null when the key is absent or
 * the value is not a map.
 */
package app.readium.util

import org.json.JSONObject
import org.readium.r2.shared.publication.Properties
import org.readium.r2.shared.publication.encryption.Encryption

fun Properties.parseEncryption(): Encryption? =
    (this["encrypted"] as? Map<*, *>)?.let {
        Encryption.fromJSON(JSONObject(it))
    }
