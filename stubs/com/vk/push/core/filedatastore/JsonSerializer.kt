// Stand-in for the VK push SDK's JSON serializer contract (com.vk.push.core.filedatastore; not served by any
// registry): a value that a file data store keeps as JSON.
package com.vk.push.core.filedatastore

import org.json.JSONObject

interface JsonSerializer {

    /** The value as the JSON object its file holds. */
    fun toJson(): JSONObject
}
