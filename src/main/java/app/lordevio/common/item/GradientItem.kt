package app.lordevio.common.item

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import ru.pelraro.cloud.R

/** Gradient backgrounds of the collage, each drawn from its drawable resource. */
enum class GradientItem(val res: Int) : Parcelable {

    GRADIENT_1(R.drawable.collage_gradient_1);

    /** A fresh drawable of this gradient, loaded with the editor's application context. */
    val drawable: Drawable
        get() = checkNotNull(ContextCompat.getDrawable(AppProvider.context(), res))

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradientItem> = object : Parcelable.Creator<GradientItem> {
            override fun createFromParcel(parcel: Parcel): GradientItem = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<GradientItem?> = arrayOfNulls(size)
        }
    }
}
