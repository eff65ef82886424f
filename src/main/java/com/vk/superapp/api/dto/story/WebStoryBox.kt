/*
 * Holds a story background description and its extras, and moves it along two paths: JSON parsed
 * by WebStoryBoxJsonFactory, and the binary Serializer stream written by serializeTo and read back
 * through CREATOR and the Serializer constructor. Only the JSON path checks that url and blob are
 * not both given, and that one of them is given unless the background type is "none". Equality and
 * hashing cover all eight fields.
 */
package com.vk.superapp.api.dto.story

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

/**
 * All fields are immutable; backgroundType is the only one that can never be null, and locked
 * defaults to false while the three object fields default to null.
 */
class WebStoryBox(
    private val backgroundType: String,
    private val cameraType: String?,
    private val url: String?,
    private val blob: String?,
    private val locked: Boolean = false,
    private val webStoryAttachment: WebStoryAttachment? = null,
    private val stickers: List<WebSticker>? = null,
    private val serviceInfo: WebServiceInfo? = null
) : Serializer.StreamParcelableAdapter() {

    // Reads the fields in the order written by serializeTo
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readString(),
        s.readString(),
        s.readString(),
        s.readBoolean(),
        s.readStreamParcelable(WebStoryAttachment::class.java.classLoader),
        s.readStreamParcelableList(WebSticker::class.java),
        s.readStreamParcelable(WebServiceInfo::class.java.classLoader)
    )

    /**
     * Writes the fields in the same order the Serializer constructor reads them; changing, adding
     * or reordering a write without the matching read shifts every later field in the stream.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(backgroundType)
        s.writeString(cameraType)
        s.writeString(url)
        s.writeString(blob)
        s.writeBoolean(locked)
        s.writeStreamParcelable(webStoryAttachment)
        s.writeStreamParcelableList(stickers)
        s.writeStreamParcelable(serviceInfo)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebStoryBox) return false

        if (backgroundType != other.backgroundType) return false
        if (cameraType != other.cameraType) return false
        if (url != other.url) return false
        if (blob != other.blob) return false
        if (locked != other.locked) return false
        if (webStoryAttachment != other.webStoryAttachment) return false
        if (stickers != other.stickers) return false
        if (serviceInfo != other.serviceInfo) return false

        return true
    }

    /**
     * Folds every field in with the usual multiply-by-31 scheme, using 0 for null fields, so
     * objects that are equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = backgroundType.hashCode()
        result = 31 * result + (cameraType?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (blob?.hashCode() ?: 0)
        result = 31 * result + locked.hashCode()
        result = 31 * result + (webStoryAttachment?.hashCode() ?: 0)
        result = 31 * result + (stickers?.hashCode() ?: 0)
        result = 31 * result + (serviceInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebStoryBox(backgroundType=$backgroundType, cameraType=$cameraType, url=$url, blob=$blob, locked=$locked, webStoryAttachment=$webStoryAttachment, stickers=$stickers, serviceInfo=$serviceInfo)"
    }

    companion object {
        /**
         * Rebuilds instances from a stream through the Serializer constructor; newArray returns an
         * array of the requested size with every slot null.
         */
        @JvmField
        val CREATOR: Serializer.Creator<WebStoryBox> = object : Serializer.Creator<WebStoryBox> {
            override fun createFromSerializer(s: Serializer): WebStoryBox {
                return WebStoryBox(s)
            }

            override fun newArray(size: Int): Array<WebStoryBox?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val FACTORY = WebStoryBoxJsonFactory()
    }

    class WebStoryBoxJsonFactory {
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): WebStoryBox {
            // optString returns an empty string for a missing key, so both a missing and an empty
            // background_type become "none".
            val backgroundType = json.optString("background_type").takeIf { it.isNotEmpty() } ?: "none"
            val cameraType = json.optString("camera_type", null)
            val url = json.optString("url", null)
            val blob = json.optString("blob", null)
            val locked = json.optBoolean("locked", false)

            // A missing or non-array stickers value leaves the list null, while a present array
            // always gives a list, possibly empty.
            val stickers = json.optJSONArray("stickers")?.let { list ->
                val arrayList = ArrayList<WebSticker?>(list.length())
                for (i in 0 until list.length()) {
                    // Elements that are not JSON objects are skipped, and any null the parser
                    // returns is removed by filterNotNull below.
                    list.optJSONObject(i)?.let {
                        arrayList.add(WebStickerJsonParser.fromJson(it))
                    }
                }
                arrayList.filterNotNull()
            }

            // Together with the next check: a type other than "none" needs exactly one of url and
            // blob, and "none" allows at most one. For example, "image" with only url passes, and
            // "image" with neither throws.
            if (url != null && blob != null) throw JSONException("You can't pass url and blob immediately")
            if (url == null && blob == null && backgroundType != "none") throw JSONException("Background type $backgroundType require url or blob")

            val attachment = json.optJSONObject("attachment")?.let {
                WebStoryAttachment.fromJson(
                    it
                )
            }

            val serviceInfo = json.optJSONObject("service_info")?.let {
                WebServiceInfo.fromJson(it)
            }

            return WebStoryBox(backgroundType, cameraType, url, blob, locked, attachment, stickers, serviceInfo)
        }
    }
}
