/*
 * Immutable counterpart of a collage cell: an image asset, its rectangle, a scale, whole-number
 * offsets and a filter, with no id. It parcels the fields in a fixed order that the creator reads
 * back, and equality covers every field, so two items with the same content are equal.
 */
package app.lordevio.collage.entity

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.lordevio.item.Filter

class CollageItem(
    val item: CollageImageAsset,
    val bound: RectF,
    val scale: Float = 1f,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val filter: Filter = Filter.Original
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written inline with no class header, so the creator reads it straight through
        // CollageImageAsset.CREATOR.
        item.writeToParcel(parcel, flags)
        parcel.writeParcelable(bound, flags)
        parcel.writeFloat(scale)
        // Offsets are written as ints here, unlike the float offsets of CellModel, so the two
        // parcel layouts are not interchangeable.
        parcel.writeInt(offsetX)
        parcel.writeInt(offsetY)
        parcel.writeParcelable(filter, flags)
    }

    class CollageItemCreator : Parcelable.Creator<CollageItem> {

        /**
         * Named arguments run in written order, which must match the write order above; a null
         * bound or filter throws at the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): CollageItem = CollageItem(
            item = CollageImageAsset.CREATOR.createFromParcel(parcel),
            bound = parcel.readParcelable<RectF>(CollageItem::class.java.classLoader)!!,
            scale = parcel.readFloat(),
            offsetX = parcel.readInt(),
            offsetY = parcel.readInt(),
            filter = parcel.readParcelable<Filter>(CollageItem::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<CollageItem?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "CollageItem(item=$item, bound=$bound, scale=$scale, offsetX=$offsetX, offsetY=$offsetY, filter=$filter)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageItem) return false

        if (item != other.item) return false
        if (bound != other.bound) return false
        // compareTo makes NaN equal to NaN and 0f differ from -0f, in line with Float.hashCode.
        if (scale.compareTo(other.scale) != 0) return false
        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        // Filters match only when they are the same instance.
        if (filter !== other.filter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + bound.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + offsetX
        result = 31 * result + offsetY
        result = 31 * result + filter.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageItem> = CollageItemCreator()
    }
}
