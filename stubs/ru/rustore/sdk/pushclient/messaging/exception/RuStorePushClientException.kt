// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// An error of the push client; a() tells whether it is critical.
package ru.rustore.sdk.pushclient.messaging.exception

open class RuStorePushClientException(message: String, private val critical: Boolean = false) : RuntimeException(message) {
    fun a(): Boolean = critical
}
