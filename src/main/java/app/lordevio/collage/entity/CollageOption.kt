/*
 * Names the editing options offered for a collage, each tied to a title string resource id, and
 * parcels an option by its constant name.
 */
package app.lordevio.collage.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import resources.CollageOptionRes

@Keep
enum class CollageOption(val titleRes: Int) : Parcelable {
    Color(CollageOptionRes.color),
    Image(CollageOptionRes.image),
    Gradient(CollageOptionRes.gradient),
    RoundCorners(CollageOptionRes.roundCorners),
    Spacing(CollageOptionRes.spacing);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class CollageOptionCreator : Parcelable.Creator<CollageOption> {
        override fun createFromParcel(parcel: Parcel): CollageOption {
            // An unknown name makes valueOf throw IllegalArgumentException; a null string fails
            // the non-null assertion.
            return CollageOption.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CollageOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageOption> = CollageOptionCreator()
    }
}
