/*
 * Keeps one random UUID per app id, created on first read and reused until replaced.
 */
package app.analytics3

import java.util.HashMap
import java.util.UUID

object SessionUuidProvider {
    private var uuidByAppId: HashMap<Long, String>? = null

    fun createSessionUuid(appId: Long) {
        if (uuidByAppId == null) {
            uuidByAppId = hashMapOf()
        }

        // A repeat call replaces that app id's UUID.
        uuidByAppId?.put(appId, UUID.randomUUID().toString())
    }

    fun getSessionUuid(appId: Long): String {
        val uuid = uuidByAppId?.get(appId)

        if (uuid != null) return uuid

        createSessionUuid(appId)

        // createSessionUuid has just stored this key.
        return requireNotNull(uuidByAppId?.get(appId)) { "SessionUuid by appId $appId = null" }
    }
}
