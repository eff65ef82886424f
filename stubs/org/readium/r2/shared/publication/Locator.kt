// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A place in a publication: a resource (href and media type) and where in it. f/g/h/i/j are the names under which
// part of the app's code reads href, locations, text, title and type.
package org.readium.r2.shared.publication

import org.json.JSONObject

data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text(),
) {
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null,
    ) {
        fun g(): Double? = progression
        fun h(): Double? = totalProgression

        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", org.json.JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Locations {
                if (json == null) return Locations()
                val fragments = json.optJSONArray("fragments")?.let { array -> List(array.length()) { array.getString(it) } }
                return Locations(
                    fragments = fragments.orEmpty(),
                    progression = json.optDouble("progression").takeUnless { it.isNaN() },
                    position = if (json.has("position")) json.optInt("position") else null,
                    totalProgression = json.optDouble("totalProgression").takeUnless { it.isNaN() },
                )
            }
        }
    }

    data class Text(val before: String? = null, val highlight: String? = null, val after: String? = null) {
        fun toJSON(): JSONObject = JSONObject().apply {
            before?.let { put("before", it) }
            highlight?.let { put("highlight", it) }
            after?.let { put("after", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                before = json?.optString("before")?.takeIf { json.has("before") },
                highlight = json?.optString("highlight")?.takeIf { json.has("highlight") },
                after = json?.optString("after")?.takeIf { json.has("after") },
            )
        }
    }

    fun f(): String = href
    fun g(): Locations = locations
    fun h(): Text = text
    fun i(): String? = title
    fun j(): String = type

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        title?.let { put("title", it) }
        put("locations", locations.toJSON())
        put("text", text.toJSON())
    }

    companion object {
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json?.optString("href")?.takeIf { it.isNotEmpty() } ?: return null
            val type = json.optString("type").takeIf { it.isNotEmpty() } ?: return null
            return Locator(
                href = href,
                type = type,
                title = json.optString("title").takeIf { json.has("title") },
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text")),
            )
        }
    }
}
