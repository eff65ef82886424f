/*
 * Carries an app sticker action, an app id with an optional context string, through the Serializer
 * stream and to and from JSON. CREATOR rebuilds it from the stream and FACTORY parses it from
 * JSON.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class WebActionApp(
    private val appId: Int,
    private val appContext: String?
) : StickerAction() {

    private val stickerType: WebStickerType = WebStickerType.APP

    constructor(s: Serializer) : this(s.readInt(), s.readString())

    /**
     * Writes the int before the string, the order the Serializer constructor reads them.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(appId)
        s.writeString(appContext)
    }

    /**
     * Builds a new object on each call; with org.json, putting a null appContext leaves
     * app_context out of the result.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject = with(JSONObject()) {
        put("app_id", appId)
        put("app_context", appContext)

        this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionApp) return false

        if (appId != other.appId) return false
        if (appContext != other.appContext) return false

        return true
    }

    /**
     * Combines appId with appContext, using 0 for a null context, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + (appContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionApp(appId=$appId, appContext=$appContext)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<WebActionApp> = object : Serializer.Creator<WebActionApp> {
            override fun createFromSerializer(s: Serializer): WebActionApp {
                return WebActionApp(s)
            }

            override fun newArray(size: Int): Array<out WebActionApp?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val FACTORY = WebActionAppJsonFactory()
    }

    class WebActionAppJsonFactory {
        /**
         * getInt throws JSONException when app_id is missing or cannot be read as a number, while
         * a missing app_context just becomes null.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebActionApp {
            return WebActionApp(
                json.getInt("app_id"),
                json.optString("app_context", null)
            )
        }
    }
}
