/*
 * Lowercases every key and value of a map using US locale rules; keys that are equal after
 * lowercasing collapse into one entry, and the last one wins.
 */
package ru.pelraro.cloud.search.di

import java.util.Locale

fun Map<String, String>.lowercaseEntries() = entries.associate { (key, value) ->
    key.lowercase(Locale.US) to value.lowercase(Locale.US)
}
