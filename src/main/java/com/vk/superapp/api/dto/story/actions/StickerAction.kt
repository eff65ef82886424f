/*
 * Base for sticker actions that can be written to a Serializer stream and turned into JSON.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

abstract class StickerAction : Serializer.StreamParcelableAdapter() {
    @Throws(JSONException::class)
    abstract fun toJson(): JSONObject
}
