package ru.pelraro.authorizationsdk.feature.registration.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Birthday(
    val day: Int,
    val month: Int,
    val year: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeInt(month)
        dest.writeInt(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Birthday> = object : Parcelable.Creator<Birthday> {
            override fun createFromParcel(source: Parcel): Birthday =
                Birthday(source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<Birthday?> = arrayOfNulls(size)
        }
    }
}
