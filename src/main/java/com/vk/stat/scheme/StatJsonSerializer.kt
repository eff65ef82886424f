package com.vk.stat.scheme

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * This serializer uses StatGsonFactory, not the Gson instance that GsonProvider returns.
 */
object StatJsonSerializer {
    private val gson: Gson = StatGsonFactory.createGson()

    fun <T> toJsonString(value: T): String = gson.toJson(value)

    /**
     * If [jsonEvents] contains objects it remains event bundle consisting of objects.
     * If [jsonEvents] contains arrays of objects it converts to one array of objects and
     * remains an event bundle.
     */
    fun mergeJsonEvents(jsonEvents: ArrayList<String>): String {
        // Flattens the events into one array: ["{a}", "[{b},{c}]"] becomes [{a},{b},{c}]. An empty
        // input list gives "[]".
        val arrayTotal = JsonArray()

        jsonEvents.forEach {
            // Any array is added whole, element by element, including items that are not objects.
            fun processJsonElement(element: JsonElement) {
                if (element.isJsonObject) {
                    arrayTotal.add(element.asJsonObject)
                } else {
                    arrayTotal.addAll(element.asJsonArray)
                }
            }

            // Malformed JSON throws here and stops the whole merge; only primitives and null are
            // logged and skipped.
            val element = JsonParser.parseString(it)

            when {
                element.isJsonObject -> processJsonElement(element)
                element.isJsonArray -> processJsonElement(element)
                else -> Log.w("StatLog:", "Can't parse event:$it", IllegalArgumentException("Can't parse event"))
            }
        }

        return gson.toJson(arrayTotal)
    }
}
