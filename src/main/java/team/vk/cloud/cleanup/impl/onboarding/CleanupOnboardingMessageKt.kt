/*
 * Turns a raw bridge string into a known command and returns null for anything else.
 */
package team.vk.cloud.cleanup.impl.onboarding

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val json = Json { ignoreUnknownKeys = true }

internal fun parseCleanupOnboardingMessage(message: String): CleanupOnboardingMessage? {
    // Malformed JSON and non-object values such as an array give null instead of throwing.
    val jsonObject = runCatching { json.parseToJsonElement(message) }.getOrNull() as? JsonObject ?: return null
    val type = jsonObject["cleaner"] as? JsonPrimitive ?: return null
    // A non-string value, as in {"cleaner": 1}, is rejected.
    if (!type.isString) return null

    return when (type.content) {
        "start-cleaning" -> CleanupOnboardingMessage.START_CLEANING
        else -> null
    }
}
