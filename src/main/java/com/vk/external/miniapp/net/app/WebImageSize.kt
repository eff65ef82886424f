/*
 * Describes one variant of an image: URL, height, width, a one-letter size type, a padding flag
 * and a base flag. Unless it is given, the type is derived from the larger side. The parcel fields
 * are url, height, width, type as an int, then the padding and base flags as bytes, and the parcel
 * constructor reads them back in that order. A null isBase is written as 0, so it comes back as
 * false.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameter order is height before width. For example, a 640x480 image has a larger side of 640
 * and gets type 'y'.
 */
data class WebImageSize(val url: String, val height: Int, val width: Int, val type: Char = pickSizeType(width, height), val withPadding: Boolean = false, val isBase: Boolean? = false): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().toChar(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    companion object CREATOR: Parcelable.Creator<WebImageSize> {
        // The type 'm' is given explicitly; derivation would give 's' for a 1x1 image.
        private val DEFAULT = WebImageSize("", 1, 1, 'm')

        // Each bound is an inclusive upper limit: a larger side of 130 gives 'm' and 131 gives
        // 'p'. Only exactly 0 gives 'o'; a negative larger side falls into 's'.
        private fun pickSizeType(width: Int, height: Int): Char {
            val blockSize = Math.max(width, height)

            if (blockSize == 0) return 'o'

            if (blockSize <= 75) {
                return 's'
            } else if (blockSize <= 130) {
                return 'm'
            } else if (blockSize <= 200) {
                return 'p'
            } else if (blockSize <= 320) {
                return 'q'
            } else if (blockSize <= 510) {
                return 'r'
            } else if (blockSize <= 604) {
                return 'x'
            } else if (blockSize <= 807) {
                return 'y'
            } else if (blockSize <= 1080) {
                return 'z'
            } else {
                return 'w'
            }
        }

        fun getDefault() = DEFAULT

        fun fromUrl(url: String, size: Int? = null): WebImageSize {
            // The separator depends on the URL: "a.jpg" becomes "a.jpg?cs=200x0", "a.jpg?x=1"
            // becomes "a.jpg?x=1&cs=200x0", and a URL that already ends in ? or & gets no
            // separator.
            val urlWithParams = if (size != null) {
                val separator = when {
                    !url.contains('?') -> "?"
                    url.endsWith('?') || url.endsWith('&')  -> ""
                    else -> "&"
                }
                val params = "cs=${size}x0"

                "$url$separator$params"
            } else {
                url
            }

            // The fixed 480x480 size derives type 'r'.
            return WebImageSize(urlWithParams, 480, 480, isBase = true)
        }

        override fun createFromParcel(parcel: Parcel) = WebImageSize(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WebImageSize>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(height)
        parcel.writeInt(width)
        // The char is stored as its code and read back with toChar.
        parcel.writeInt(type.toInt())
        parcel.writeByte(if (withPadding) 1 else 0)
        parcel.writeByte(if (isBase == true) 1 else 0)
    }

    override fun describeContents() = 0

}
