/*
 * Builds an analytics event name of the form "event_<area>_<tags>" and a parameter map from an
 * action URL's query parameters.
 */
package ru.pelraro.cloud.evsanix

import android.net.Uri

object DivEventParser {

    fun parseActionUrl(actionUrl: String): Pair<String, Map<String, String>> {
        val uri = Uri.parse(actionUrl)
        val name = "event_${uri.getQueryParameter("area")}_${uri.getQueryParameter("tags")}"

        // Params are comma-separated key:value pairs; "a:1,b:2" gives {a=1, b=2}, a repeated key
        // keeps its last value, and an absent or empty params gives an empty map.
        val params = uri.getQueryParameter("params")
            .takeUnless { it.isNullOrEmpty() }
            ?.split(",")
            ?.associate { it.split(":").let { (k, v) -> k to v } }
            ?: emptyMap()

        return name to params
    }
}
