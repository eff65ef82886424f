package ru.pelraro.cloud.overquota

import android.os.Parcel
import android.os.Parcelable

/**
 * Bottom-sheet variants, each carrying the string passed to Synolio. They are parcelled by enum
 * name, so renaming a constant breaks reading parcels written with the old name.
 */
enum class OverquotaSynolioBottomSheetType(val synolioParam: String) : Parcelable {
    CLOUD_SHARED_STARTED(synolioParam = "cloud_shared_started"),
    CLOUD_SHARED_BLOCKED(synolioParam = "cloud_shared_blocked");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires; a
     * null string fails at !!, and an unknown name makes valueOf throw.
     */
    companion object CREATOR : Parcelable.Creator<OverquotaSynolioBottomSheetType> {
        override fun createFromParcel(parcel: Parcel): OverquotaSynolioBottomSheetType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OverquotaSynolioBottomSheetType?> {
            return arrayOfNulls(size)
        }
    }
}
