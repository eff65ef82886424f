package com.vk.superapp.multiaccount.api

import com.vk.core.util.JsonSerializable
import org.json.JSONObject

/**
 * The kind of validation a restricted account must pass, kept as the type tag it is stored under.
 */
public data class ValidationRequiredType(public val type: String) : JsonSerializable {

    override fun toJson(): JSONObject = TypedJsonObject(type)

    public companion object {
        public fun parse(json: JSONObject): ValidationRequiredType = ValidationRequiredType(json.getString("type"))
    }
}
