// Stand-in for the VK push SDK's JSON deserializer contract (com.vk.push.core.filedatastore; not served by any
// registry): builds a stored value back from the JSON its file holds.
package com.vk.push.core.filedatastore

import org.json.JSONObject

interface JsonDeserializer<T> {

    /** The value [json] holds; throws [org.json.JSONException] when [json] does not describe one. */
    fun fromJson(json: JSONObject): T
}
