package ru.pelraro.authorizationsdk.feature.registration.domain.model

import android.os.Parcel
import android.os.Parcelable

/** One signup error: what went wrong and with which field. */
data class ErrorValue(
    val status: ErrorStatus,
    val key: ErrorKey = ErrorKey.UNKNOWN,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        dest.writeString(key.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorValue> = object : Parcelable.Creator<ErrorValue> {
            override fun createFromParcel(source: Parcel): ErrorValue =
                ErrorValue(ErrorStatus.valueOf(source.readString()!!), ErrorKey.valueOf(source.readString()!!))

            override fun newArray(size: Int): Array<ErrorValue?> = arrayOfNulls(size)
        }
    }
}
