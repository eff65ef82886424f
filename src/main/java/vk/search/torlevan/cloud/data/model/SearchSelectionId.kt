/*
 * Wraps a selection id string so it can pass through an Android Parcel, writing the one string and
 * reading it back through CREATOR.
 */
package vk.search.torlevan.cloud.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchSelectionId(val id: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSelectionId> = Creator()
    }

    class Creator : Parcelable.Creator<SearchSelectionId> {
        /**
         * The !! throws if the parcel yields null here, because the id cannot be null.
         */
        override fun createFromParcel(parcel: Parcel) = SearchSelectionId(parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchSelectionId?> = arrayOfNulls(size)
    }
}
