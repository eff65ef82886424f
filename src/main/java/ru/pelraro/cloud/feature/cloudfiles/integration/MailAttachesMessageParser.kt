/*
 * Turns a JSON text message into a MailAttachesEvent, or null. The top-level value must be an
 * object holding exactly one known key, "share" or "action". That key's value goes to its payload
 * parser, and a message with neither key or with both gives null.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * Any mismatch (unknown event, malformed JSON, wrong payload shape)
 * silently returns null.
 */
class MailAttachesMessageParser {

    fun parse(message: String): MailAttachesEvent? {
        val root = runCatching { json.parseToJsonElement(message) }.getOrNull() as? JsonObject
            ?: return null
        val candidates = parsers.filterKeys { it in root }
        // For example, {"share":{...},"action":"close"} matches both keys and yields null, while
        // extra unknown keys are ignored.
        val (name, payload) = candidates.entries.singleOrNull() ?: return null
        return root[name]?.let { payload(it) }
    }

    private val parsers: Map<String, (JsonElement) -> MailAttachesEvent?> = mapOf(
        "share" to ::parseShare,
        "action" to ::parseAction,
    )

    private fun parseAction(eventBody: JsonElement): MailAttachesEvent? =
        if (eventBody.stringOrNull() == "close") MailAttachesEvent.Close else null

    private fun parseShare(eventBody: JsonElement): MailAttachesEvent? {
        val body = eventBody as? JsonObject ?: return null
        // Only a JSON boolean false passes. A missing flag, true, or the quoted string "false" is
        // rejected, so directories are never shared.
        if (body["isDirectory"]?.booleanOrNull() != false) return null
        val path = body["path"]?.stringOrNull() ?: return null
        val name = path.substringAfterLast('/')
        if (!path.startsWith("/") || name.isEmpty()) return null
        // For example, "/Mail/a.pdf" gives parent "/Mail" and name "a.pdf", and "/a.pdf" gives an
        // empty parent that becomes "/". A path such as "/Mail/" has an empty name and is rejected
        // above.
        val parent = path.substringBeforeLast('/').ifEmpty { "/" }
        return MailAttachesEvent.Share(parent, name)
    }

    private fun JsonElement.stringOrNull(): String? =
        (this as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun JsonElement.booleanOrNull(): Boolean? =
        (this as? JsonPrimitive)?.takeIf { !it.isString }?.booleanOrNull

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
