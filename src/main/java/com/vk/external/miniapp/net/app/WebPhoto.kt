package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Class represents photo object
 *
 * @property sizes list of sizes of object
 */
data class WebPhoto(
    val sizes: WebImage
) : Parcelable {

    /**
     * Falls back to the shared 1 by 1 default when the image has no sizes.
     */
    fun getSizeForWidth(width: Int): WebImageSize = sizes.getClosestSize(width) ?: WebImageSize.getDefault()

    /** The size closest to [width] px, or null when the photo has no sizes. */
    fun getImageBySize(width: Int): WebImageSize? = sizes.getClosestSize(width)

    /** [sizes] in call form, as the photo list reads it. */
    @JvmName("sizesOf")
    fun getSizes(): WebImage = sizes

    companion object CREATOR : Parcelable.Creator<WebPhoto> {
        // The nested WebImage must be present; a null read throws here.
        override fun createFromParcel(parcel: Parcel) = WebPhoto(parcel.readParcelable(WebPhoto::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<WebPhoto>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sizes, flags)
    }

    override fun describeContents() = 0
}
