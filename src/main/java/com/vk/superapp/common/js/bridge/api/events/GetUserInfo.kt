package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware
import java.lang.reflect.Type

/**
 * The page's request for the signed-in user's profile, and its answer.
 */
class GetUserInfo {

    /**
     * type defaults to the bridge result event name; requestId is nullable so the response can be
     * built before withRequestId attaches the caller's id.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixGetUserInfoResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        /** The user asked for; its fields are lifted to the top level of the answer when sent. */
        data class Data(
            @SerializedName("user") val user: User,
            @SerializedName("request_id") val requestId: String? = null
        )

        data class User(
            @SerializedName("id") val id: Long,
            @SerializedName("first_name") val firstName: String,
            @SerializedName("last_name") val lastName: String,
            @SerializedName("photo_200") val photo200: String?,
            @SerializedName("sex") val sex: Sex,
            @SerializedName("bdate") val bdate: String?,
            @SerializedName("bdate_visibility") val bdateVisibility: Int?,
            @SerializedName("city") val city: City?,
            @SerializedName("country") val country: Country?,
            @SerializedName("photo_100") val photo100: String?,
            @SerializedName("photo_max_orig") val photoMaxOrig: String?,
            @SerializedName("timezone") val timezone: Float?,
            @SerializedName("can_access_closed") val canAccessClosed: Boolean?,
            @SerializedName("is_closed") val isClosed: Boolean?
        ) {

            data class City(
                @SerializedName("id") val id: Int?,
                @SerializedName("title") val title: String?
            )

            data class Country(
                @SerializedName("id") val id: Int?,
                @SerializedName("title") val title: String?
            )

            /** The user's sex as its number in the answer: 0 unknown, 1 male, 2 female. */
            enum class Sex(val value: Int) {
                ANY(0),
                MALE(1),
                FEMALE(2);

                /** Writes the sex as its number. */
                class Serializer : JsonSerializer<Sex> {
                    override fun serialize(
                        src: Sex?,
                        typeOfSrc: Type?,
                        context: JsonSerializationContext?
                    ): JsonElement = JsonPrimitive((src ?: ANY).value)
                }
            }
        }

        /**
         * Returns a copy with the id set, leaving this instance unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }
}
