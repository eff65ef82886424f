/*
 * Holds a minimal user record that Gson fills from the JSON keys named in @SerializedName, and
 * copies it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order: id, deactivated, first name, hidden, last name, then the three booleans.
 * Strings are written directly. Each nullable Int or Boolean takes two ints.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class UsersUserMinDto(
    @SerializedName("id")
    private val id: UserId,
    @SerializedName("deactivated")
    private val deactivated: String? = null,
    @SerializedName("first_name")
    private val firstName: String? = null,
    @SerializedName("hidden")
    private val hidden: Int? = null,
    @SerializedName("last_name")
    private val lastName: String? = null,
    @SerializedName("can_access_closed")
    private val canAccessClosed: Boolean? = null,
    @SerializedName("is_closed")
    private val isClosed: Boolean? = null,
    @SerializedName("is_cached")
    private val isCached: Boolean? = null,
) : Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is nested as its own Parcelable. Reading it back asserts non-null, so a parcel
        // carrying a null id throws on read.
        dest.writeParcelable(id, flags)
        dest.writeString(deactivated)
        dest.writeString(firstName)
        // For example, hidden = 3 writes 1 then 3, while null writes a single 0 and the reader
        // skips the second read.
        if (hidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hidden)
        }
        dest.writeString(lastName)
        if (canAccessClosed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // True is stored as 1 and false as 0. The reader turns any nonzero int back into true.
            dest.writeInt(if (canAccessClosed) 1 else 0)
        }
        if (isClosed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isClosed) 1 else 0)
        }
        if (isCached == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isCached) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsersUserMinDto> {
            // Reads must happen in exactly the write order. One missing or extra read shifts every
            // later field.
            override fun createFromParcel(parcel: Parcel) = UsersUserMinDto(
                parcel.readParcelable(UsersUserMinDto::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<UsersUserMinDto>(size)
        }
    }
}
