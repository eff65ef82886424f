/*
 * Serializes a user-info response into one flat JSON object for the JS bridge. It renders the data
 * with its own Gson instance, then merges the nested user and users objects into the top level and
 * drops the wrappers.
 */
package com.vk.superapp.common.js.bridge.impl

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.superapp.common.js.bridge.api.events.GetUserInfo
import java.lang.reflect.Type

internal object GetUserSerializer : JsonSerializer<GetUserInfo.Response.Data> {

    /**
     * Private Gson that writes Sex values through Sex.Serializer; serialize uses it instead of the
     * supplied context.
     */
    private val gson =
        GsonBuilder().registerTypeAdapter(
            GetUserInfo.Response.User.Sex::class.java,
            GetUserInfo.Response.User.Sex.Serializer()
        ).create()

    override fun serialize(
        src: GetUserInfo.Response.Data,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jo = gson.toJsonTree(src).asJsonObject
        // Lifts the fields of the nested "user" / "users" objects to the top level
        if (jo.has("user")) {
            for ((key, value) in jo.get("user").asJsonObject.entrySet()) {
                // If a nested key already exists at the top level, it is overwritten, because add
                // replaces the earlier value.
                jo.add(key, value)
            }
            jo.remove("user")
        }
        if (jo.has("users")) {
            for ((key, value) in jo.get("users").asJsonObject.entrySet()) {
                jo.add(key, value)
            }
            jo.remove("users")
        }
        return jo
    }

}
