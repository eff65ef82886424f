/*
 * Holds one shared kotlinx Json instance. It uses snake_case names and a "filter" class
 * discriminator, ignores unknown keys and encodes default values.
 */
package app.logger

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonNamingStrategy

public object JsonProvider {

    public val json: Json

    init {
        this.json = Json { configureJson(this@Json) }
    }

    private fun configureJson(builder: JsonBuilder) {
        builder.classDiscriminator = "filter"
        builder.namingStrategy = JsonNamingStrategy.SnakeCase
        builder.ignoreUnknownKeys = true
        builder.encodeDefaults = true
    }
}
