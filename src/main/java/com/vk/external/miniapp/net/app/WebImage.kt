/*
 * Holds the available sizes of one image and picks a size from them: either the one with the
 * largest pixel area, or the one nearest a target width. If any entry is marked as base, the width
 * pick does not compare sizes; it builds a new entry from that entry's URL instead. The companion
 * builds instances from a single URL, a JSON items array or API image DTOs. Parceling writes the
 * size list as a typed list, and the parcel constructor reads it back through the WebImageSize
 * creator in the same form.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray

data class WebImage(
    val images: List<WebImageSize>
) : Parcelable {

    /**
     * Reads the list written by writeTypedList in writeToParcel; a null list makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(WebImageSize)!!
    )

    /**
     * Compares sizes by width times height and replaces the pick only on a strictly larger area,
     * so ties keep the earlier entry: 100x50 (5000) beats a later 70x70 (4900) and a later 50x100
     * (5000). An empty list gives null, and a single entry is returned without computing an area.
     */
    fun getLargestSize(): WebImageSize? {
        val iter = images.iterator()

        if (!iter.hasNext()) return null

        var bestSize = iter.next()
        if (!iter.hasNext()) return bestSize

        var bestSquare = bestSize.width * bestSize.height

        do {
            val size = iter.next()
            val square = size.height * size.width
            if (bestSquare < square) {
                bestSize = size
                bestSquare = square
            }
        } while (iter.hasNext())

        return bestSize
    }

    fun getClosestSize(width: Int): WebImageSize? {
        val p = images.find { it.isBase == true }
        // The result carries the base URL with a cs=<width>x0 parameter appended and a fixed
        // 480x480 size.
        if (p != null) return WebImageSize.fromUrl(p.url, width)

        return images.fold(null as WebImageSize?) { acc, p ->
            when {
                acc == null -> p
                // A candidate of another width can replace the current pick only if it is
                // nearer the target width and has a non-empty URL.
                acc.width == p.width -> acc
                else -> {
                    // Equal distances keep the earlier pick: for a target of 300, widths 200 and
                    // 400 are both 100 away, so 200 stays.
                    val diffAcc = kotlin.math.abs(acc.width - width)
                    val diffP = kotlin.math.abs(p.width - width)
                    if (diffAcc <= diffP || p.url.isEmpty()) acc else p
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WebImage> {
        override fun createFromParcel(parcel: Parcel) = WebImage(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebImage>(size)

        fun fromUrl(basePhotoUrl: String): WebImage {
            return WebImage(listOf(WebImageSize.fromUrl(basePhotoUrl)))
        }

        /** Reads an API "items" array whose entries carry url, width and height. */
        fun fromJsonArray(json: JSONArray): WebImage = WebImage(
            List(json.length()) { i ->
                val item = json.getJSONObject(i)
                // Missing keys give an empty URL and zero sizes, and the type is then derived as
                // 'o'.
                WebImageSize(item.optString("url"), item.optInt("height"), item.optInt("width"))
            }
        )

        /** The API's image sizes as they are; an empty list gives null. */
        fun c(images: List<com.vk.api.generated.base.dto.BaseImageDto>): WebImage? =
            if (images.isEmpty()) null else WebImage(images.map { WebImageSize(it.url, it.height, it.width) })
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(images)
    }

    override fun describeContents() = 0
}
