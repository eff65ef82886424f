/*
 * Carries the settings for rendering one collage (items, repeat flag, corner radius, background,
 * output size and optional watermark) and makes them Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, or every later field
 * is misread. The path is left out of the parcel, equals, hashCode and toString, so a restored
 * copy has a null path yet still equals the original.
 */
package app.lordevio.collage.entity

import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable

class CollageProcessingData(
    val items: List<CollageItem>,
    private val repeat: Boolean = true,
    val cornerRadius: Float = 0f,
    val background: CollageBackground,
    val width: Int,
    val height: Int,
    val watermarkRes: Int? = null,
    val watermarkScale: Float = 1f,
    /** Outline the cells are clipped to; not written to the parcel. */
    val path: Path? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageProcessingData) return false

        if (items != other.items) return false
        if (repeat != other.repeat) return false
        if (cornerRadius != other.cornerRadius) return false
        if (background != other.background) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (watermarkRes != other.watermarkRes) return false
        if (watermarkScale != other.watermarkScale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        // The Boolean adds 1 or 0, the same encoding writeToParcel uses.
        result = 31 * result + (if (repeat) 1 else 0)
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        // A null watermark adds 0, so null and a resource whose hash is 0 give the same
        // contribution.
        result = 31 * result + (watermarkRes?.hashCode() ?: 0)
        result = 31 * result + watermarkScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollageProcessingData(" +
                "items=$items, repeat=$repeat, cornerRadius=$cornerRadius, background=$background, " +
                "width=$width, height=$height, watermarkRes=$watermarkRes, " +
                "watermarkScale=$watermarkScale)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The count goes first so the reader knows how many items to read; an empty list writes
        // only 0.
        parcel.writeInt(items.size)
        for (item in items)
            item.writeToParcel(parcel, flags)

        // Booleans are stored as ints: 1 for true, 0 for false.
        parcel.writeInt(if (repeat) 1 else 0)
        parcel.writeFloat(cornerRadius)
        background.writeToParcel(parcel, flags)
        parcel.writeInt(width)
        parcel.writeInt(height)

        // A presence flag precedes the value: null writes just 0, while resource 5 writes 1 and
        // then 5, so the reader can tell null apart from any id.
        if (watermarkRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(watermarkRes)
        }
        parcel.writeFloat(watermarkScale)

    }

    companion object CREATOR : Parcelable.Creator<CollageProcessingData> {
        override fun createFromParcel(parcel: Parcel): CollageProcessingData {

            val size = parcel.readInt()
            // The stored count presizes the list, and each item reads its own fields from the
            // shared parcel position.
            val items = ArrayList<CollageItem>(size)
            for (i in 0 until size)
                items.add(CollageItem.CREATOR.createFromParcel(parcel))

            // Any non-zero int counts as true.
            val repeat = parcel.readInt() != 0
            val cornerRadius = parcel.readFloat()
            val background = CollageBackground.CREATOR.createFromParcel(parcel)
            val width = parcel.readInt()
            val height = parcel.readInt()

            // The flag decides whether an id follows; reading it unconditionally would shift
            // watermarkScale.
            val exists = parcel.readInt() != 0
            val watermarkRes = if (exists) parcel.readInt() else null
            val watermarkScale = parcel.readFloat()

            // No path is passed, so the restored object gets the default null path.
            return CollageProcessingData(
                items, repeat, cornerRadius, background,
                width, height, watermarkRes, watermarkScale
            )
        }

        override fun newArray(size: Int): Array<CollageProcessingData?> = arrayOfNulls(size)
    }

}
