/*
 * Holds one collage cell: an image asset placed in a rectangle, with its own zoom, pan offsets and
 * filter, and carries it across Android parcels. writeToParcel and
 * CellModelCreator.createFromParcel walk the same fixed field order, so the two must change
 * together. equals and hashCode cover every field, including the mutable scale, offset and filter
 * values.
 */
package app.lordevio.collage.entity

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.lordevio.item.Filter
import java.util.UUID

/**
 * When no id is passed, a random UUID string is generated, so two cells built from the same asset
 * and bound still differ under equals.
 */
class CellModel(
    val id: String = UUID.randomUUID().toString(),
    val item: CollageImageAsset,
    bound: RectF = RectF(),
    var scale: Float = 1f,
    var offsetX: Float = 0f,
    var offsetY: Float = 0f,
    var filter: Filter = Filter.Original
) : Parcelable {

    /**
     * Readable from anywhere but reassignable only inside this class.
     */
    var bound: RectF = bound
        private set

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The asset is written inline, with no class header, which is why the creator reads it
        // back through CollageImageAsset.CREATOR rather than readParcelable.
        item.writeToParcel(parcel, flags)
        parcel.writeParcelable(bound, flags)
        parcel.writeFloat(scale)
        parcel.writeFloat(offsetX)
        parcel.writeFloat(offsetY)
        parcel.writeParcelable(filter, flags)
    }

    class CellModelCreator : Parcelable.Creator<CellModel> {

        /**
         * Kotlin evaluates named arguments in the order they are written, so this list must keep
         * the write order: id, asset, bound, scale, offsetX, offsetY, filter. A null id, bound or
         * filter read back throws at the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): CellModel = CellModel(
            id = parcel.readString()!!,
            item = CollageImageAsset.CREATOR.createFromParcel(parcel),
            bound = parcel.readParcelable<RectF>(CellModel::class.java.classLoader)!!,
            scale = parcel.readFloat(),
            offsetX = parcel.readFloat(),
            offsetY = parcel.readFloat(),
            filter = parcel.readParcelable<Filter>(CellModel::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<CellModel?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "CellModel(id=$id, item=$item, bound=$bound, scale=$scale, offsetX=$offsetX, offsetY=$offsetY, filter=$filter)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellModel) return false

        if (id != other.id) return false
        if (item != other.item) return false
        if (bound != other.bound) return false
        // Floats are compared with compareTo, so NaN matches NaN while 0f and -0f count as
        // different, which agrees with Float.hashCode below.
        if (scale.compareTo(other.scale) != 0) return false
        if (offsetX.compareTo(other.offsetX) != 0) return false
        if (offsetY.compareTo(other.offsetY) != 0) return false
        // Filters match only when they are the same instance, not merely equal.
        if (filter !== other.filter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + bound.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + filter.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellModel> = CellModelCreator()
    }
}
