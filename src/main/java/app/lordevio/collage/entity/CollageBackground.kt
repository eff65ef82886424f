/*
 * Stores a collage background that is a solid color, a gradient or a built-in image, and parcels
 * it. setBackground takes any of the three kinds and clears the other two, while the constructor
 * accepts any mix, and getBackground then picks one by fixed precedence. In the parcel, color and
 * image are each preceded by an int presence flag, while the gradient relies on writeParcelable's
 * own null handling, so the creator must read the flags in the same places.
 */
package app.lordevio.collage.entity

import android.os.Parcel
import android.os.Parcelable
import app.lordevio.common.item.GradientItem

class CollageBackground(
    color: Int? = null,
    gradient: GradientItem? = null,
    image: CollageImage? = null
) : Parcelable {

    var color: Int? = color
        private set
    var gradient: GradientItem? = gradient
        private set
    var image: CollageImage? = image
        private set

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means no color; a flag of 1 is followed by the color int.
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color!!)
        }
        parcel.writeParcelable(gradient, flags)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum writes only its name, inline, right after its flag.
            image!!.writeToParcel(parcel, flags)
        }
    }

    class CollageBackgroundCreator : Parcelable.Creator<CollageBackground> {

        /**
         * Arguments are evaluated in written order, so each flag read sits just before its value:
         * color flag, color, gradient, image flag, image.
         */
        override fun createFromParcel(parcel: Parcel): CollageBackground = CollageBackground(
            color = if (parcel.readInt() != 0) parcel.readInt() else null,
            gradient = parcel.readParcelable(CollageBackground::class.java.classLoader),
            image = if (parcel.readInt() != 0) CollageImage.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<CollageBackground?> = arrayOfNulls(size)
    }

    /**
     * After any accepted call exactly one of color, gradient and image is non-null; any other
     * type, such as a Long or a String, throws IllegalArgumentException and leaves the state
     * unchanged.
     */
    fun setBackground(background: Any) {
        when (background) {
            is Int -> {
                this.color = background
                this.gradient = null
                this.image = null
            }
            is CollageImage -> {
                this.gradient = null
                this.image = background
                this.color = null
            }
            is GradientItem -> {
                this.gradient = background
                this.image = null
                this.color = null
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Checks color first, then gradient, then image, so a background built as
     * CollageBackground(color = 5, image = CollageImage.CITY) returns 5. Throws
     * IllegalArgumentException when all three are null, as after the no-argument constructor.
     */
    fun getBackground(): Any {
        return when {
            color != null -> color!!
            gradient != null -> gradient!!
            image != null -> image!!
            else -> throw IllegalArgumentException()
        }
    }

    fun hasColor(): Boolean {
        return color != null
    }

    fun hasGradient(): Boolean {
        return gradient != null
    }

    fun hasImage(): Boolean {
        return image != null
    }

    override fun toString(): String {
        return "CollageBackground(color=$color, gradient=$gradient, image=$image)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollageBackground) return false

        if (color != other.color) return false
        // Gradient and image are compared by reference; for the enum image that is the same as
        // equality.
        if (gradient !== other.gradient) return false
        if (image !== other.image) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode.
        var result = color.hashCode()
        result = 31 * result + gradient.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageBackground> = CollageBackgroundCreator()
    }
}
