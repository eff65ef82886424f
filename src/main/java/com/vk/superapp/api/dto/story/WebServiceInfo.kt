/*
 * Carries a set of story-editor options that fromJson builds from JSON, or that the secondary
 * constructor reads back from a Serializer stream after serializeTo wrote them. The stream holds
 * no field names, so the constructor must read the six values in the same order, and with the same
 * nullable or non-null calls, that serializeTo uses.
 */
package com.vk.superapp.api.dto.story

import com.vk.core.extensions.optBooleanOrNull
import com.vk.core.extensions.optIntOrNull
import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

data class WebServiceInfo(
    private val maskId: String?,
    private val openTextEditor: Boolean = false,
    private val situationalSuggestId: Int?,
    private val isMaskFavorite: Boolean?,
    private val allowBackgroundEditor: Boolean?,
    private val lifetime: Int?
) : Serializer.StreamParcelableAdapter() {

    constructor(s: Serializer) : this(
        s.readString(),
        s.readBoolean(),
        s.readNullableInt(),
        s.readNullableBoolean(),
        s.readNullableBoolean(),
        s.readNullableInt()
    )

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(maskId)
            // openTextEditor is the only non-null flag and uses plain writeBoolean; the other
            // flags and ints go through the nullable write calls so that null can be stored.
            writeBoolean(openTextEditor)
            writeNullableInt(situationalSuggestId)
            writeNullableBoolean(isMaskFavorite)
            writeNullableBoolean(allowBackgroundEditor)
            writeNullableInt(lifetime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebServiceInfo> = object : Serializer.Creator<WebServiceInfo> {
            override fun create(s: Serializer) = WebServiceInfo(s)

            override fun newArray(size: Int) = arrayOfNulls<WebServiceInfo?>(size)
        }

        /**
         * A missing open_text_editor key gives false through optBoolean, which matches the
         * constructor default.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebServiceInfo = WebServiceInfo(
            // An empty mask id is treated as absent
            maskId = json.optString("mask_id").let { if (it.isEmpty()) null else it },
            openTextEditor = json.optBoolean("open_text_editor"),
            situationalSuggestId = json.optIntOrNull("situational_suggest_id"),
            isMaskFavorite = json.optBooleanOrNull("is_favorite"),
            allowBackgroundEditor = json.optBooleanOrNull("allow_background_editor"),
            lifetime = json.optIntOrNull("lifetime")
        )
    }
}
