package ru.pelraro.synolio.runtime.evsanix

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ItemData

/** Parses the items JSON string of a flow grid into item entries. */
internal class FlowGridItemsJson {

    /** Unknown keys are ignored. */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Decodes `itemsJson` into a list of [ItemData]. Null, blank or malformed input yields an
     * empty list; decoding never throws.
     */
    fun parse(itemsJson: String?): List<ItemData> = if (itemsJson == null || itemsJson.isBlank()) {
        emptyList()
    } else {
        runCatching {
            // Any failure, including a top-level object instead of an array or a missing required
            // field, falls back to an empty list.
            json.decodeFromString(ListSerializer(ItemData.serializer()), itemsJson)
        }.getOrDefault(emptyList())
    }
}
