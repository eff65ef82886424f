/*
 * Describes an image source by its full URI and thumbnail URI plus width and height, and parcels
 * all four in a fixed order. Equality covers all four fields, so two assets with the same URIs but
 * different sizes are not equal.
 */
package app.lordevio.collage.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * thumb falls back to url when not given, and width and height default to -1; both sizes are
 * private, reachable only through toString, equality and the parcel.
 */
class CollageImageAsset(
    val url: Uri,
    val thumb: Uri = url,
    private val width: Int = -1,
    private val height: Int = -1
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The creator reads url, thumb, width and height in this same order; a null URI read back
        // throws at the non-null assertions.
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(thumb, flags)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class CollageImageAssetCreator : Parcelable.Creator<CollageImageAsset> {

        override fun createFromParcel(parcel: Parcel): CollageImageAsset = CollageImageAsset(
            url = parcel.readParcelable<Uri>(CollageImageAsset::class.java.classLoader)!!,
            thumb = parcel.readParcelable<Uri>(CollageImageAsset::class.java.classLoader)!!,
            width = parcel.readInt(),
            height = parcel.readInt()
        )

        override fun newArray(size: Int): Array<CollageImageAsset?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "CollageImageAsset(url=$url, thumb=$thumb, width=$width, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageImageAsset) return false

        if (url != other.url) return false
        if (thumb != other.thumb) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageImageAsset> = CollageImageAssetCreator()
    }
}
