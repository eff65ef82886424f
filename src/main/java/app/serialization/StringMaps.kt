/*
 * Encodes a string map as key, tab, value and NUL for each pair, and decodes it back. An empty map
 * encodes to null and null decodes to an empty map, so the round trip holds only when keys and
 * values contain neither delimiter.
 */
package app.serialization

import androidx.collection.ArrayMap
import com.yandex.div.internal.a_2

/** Serialize/deserialize string key-value pairs */
private const val KEY_VALUE_DELIMITER = '\t'
private const val PAIR_DELIMITER = '\u0000'

fun String?.parse(): Map<String, String> {
    return if (this == null) {
        emptyMap()
    } else {
        // The trailing pair delimiter is dropped, so it leaves no empty piece behind.
        val pairs = removeSuffix(PAIR_DELIMITER.toString()).split(PAIR_DELIMITER)
        if (pairs.isEmpty()) {
            a_2.i("Incorrect serialization: empty map should be serialized into null value!")
            emptyMap()
        } else {
            ArrayMap<String, String>(pairs.size).apply {
                pairs.forEach {
                    // Example: "b\t" splits into "b" and "", so b maps to "". A piece without a
                    // tab also gets "", and any text after a second tab is dropped.
                    val keyValue = it.split(KEY_VALUE_DELIMITER)
                    @Suppress("MagicNumber")
                    if (keyValue.size == 1) {
                        put(keyValue[0], "")
                    } else {
                        put(keyValue[0], keyValue[1])
                    }
                }
            }
        }
    }
}

fun Map<String, String>.serialize(): String? {
    return if (isEmpty()) {
        null
    } else {
        StringBuilder().apply {
            this@serialize.forEach { (key, value) ->
                append(key)
                append(KEY_VALUE_DELIMITER)
                append(value)
                append(PAIR_DELIMITER)
            }
        }.toString()
    }
}
