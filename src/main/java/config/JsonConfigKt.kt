/*
 * Reads values back out of a Settings2 table, either one key at a time or by copying every entry
 * into a JSONObject. The single-key readers look the key up in one or more keyed vectors.
 * writeConfigTo walks each vector in turn and writes each entry through putIfNotEmpty, parsing
 * string values with parseJsonString first.
 */
package config

import json.util.parseJsonString
import app.kv.Settings2
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns null when no flag entry has that key.
 */
fun Settings2.boolean(key: String): Boolean? =
    getFlagEntry(key)
        ?.flag

/**
 * Vectors are tried in the written order and the first hit wins: a key held by both the group and
 * rule vectors returns the group value, and null comes back only when all six miss.
 */
fun Settings2.number(key: String): Number? =
    getByteEntry(key)?.value
        ?: getGroupByKey(key)?.value
        ?: getRuleByKey(key)?.value
        ?: getEntryByKey(key)?.value()
        ?: getOptionByKey(key)?.value
        ?: getItemByKey(key)?.value

/**
 * Only the sections vector is searched.
 */
fun Settings2.string(key: String): String? =
    getSectionByKey(key)?.value()

@Throws(JSONException::class)
fun JSONObject.writeConfigTo(configurationData: Settings2) {
    // An absent vector is skipped; because put replaces, a key found in several vectors ends with
    // the value from the last one copied, e.g. a section value beats an item value.
    configurationData.flagEntryVector?.let {
        for (index in 0 until it.length()) {
            val flagEntry = it.getAt(index)
            putIfNotEmpty(flagEntry.key(), flagEntry.flag)
        }
    }

    configurationData.byteEntryVector?.let {
        for (index in 0 until it.length()) {
            val byteEntry = it.getAt(index)
            putIfNotEmpty(byteEntry.key(), byteEntry.value)
        }
    }

    configurationData.groupVector?.let {
        for (index in 0 until it.length()) {
            val shortEntry = it[index]
            putIfNotEmpty(shortEntry.key(), shortEntry.value)
        }
    }

    configurationData.ruleVector?.let {
        for (index in 0 until it.length()) {
            val intEntry = it[index]
            putIfNotEmpty(intEntry.key(), intEntry.value)
        }
    }

    configurationData.entryVector?.let {
        for (index in 0 until it.length()) {
            val longEntry = it[index]
            putIfNotEmpty(longEntry.key(), longEntry.value())
        }
    }

    configurationData.optionVector?.let {
        for (index in 0 until it.length()) {
            val floatEntry = it[index]
            putIfNotEmpty(floatEntry.key(), floatEntry.value)
        }
    }

    configurationData.itemVector?.let {
        for (index in 0 until it.length()) {
            val doubleEntry = it[index]
            putIfNotEmpty(doubleEntry.key(), doubleEntry.value)
        }
    }

    // A null string value becomes an empty string before it is parsed.
    configurationData.sectionVector2?.let {
        for (index in 0 until it.length()) {
            val stringEntry = it[index]
            putIfNotEmpty(
                stringEntry.key(),
                parseJsonString(stringEntry.value() ?: ""),
            )
        }
    }
}

@Throws(JSONException::class)
fun JSONObject.putIfNotEmpty(
    key: String?,
    value: Any,
) {
    // Entries with a null or empty key are dropped silently; for the rest, put replaces any
    // earlier value, and org.json rejects a non-finite float or double with JSONException.
    if (!key.isNullOrEmpty()) {
        put(key, value)
    }
}
