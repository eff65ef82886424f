/*
 * Contract for reading a JSON config object by path, with null when none is available.
 */
package ru.pelraro.omicron.loader.json.local

import org.json.JSONObject

interface ConfigLoader {

    fun load(path: String): JSONObject?
}
