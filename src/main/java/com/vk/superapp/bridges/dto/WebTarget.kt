/*
 * Holds a person's id, first and last name, photo URL and sex as an immutable value that can pass
 * through Android Parcels. Equality, hashing and toString all use these five fields, and the
 * parcel constructor reads them in the same order that writeToParcel writes them.
 */
package com.vk.superapp.bridges.dto

import android.os.Parcel
import android.os.Parcelable

public class WebTarget(
    public val id: Long,
    public val firstName: String,
    public val lastName: String,
    public val photoUrl: String,
    public val sex: Int
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, so a restored object never holds
     * null names or URL.
     */
    public constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebTarget) return false
        return id == other.id && firstName == other.firstName && lastName == other.lastName &&
                photoUrl == other.photoUrl && sex == other.sex
    }

    override fun hashCode(): Int = (((id.hashCode() * 31 + firstName.hashCode()) * 31 + lastName.hashCode()) * 31 +
            photoUrl.hashCode()) * 31 + sex.hashCode()

    override fun toString(): String =
        "WebTarget(id=$id, firstName=$firstName, lastName=$lastName, photoUrl=$photoUrl, sex=$sex)"

    override fun describeContents(): Int = 0

    /**
     * The write order (long, three strings, int) must match the parcel constructor's reads, or the
     * fields shift when read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
        dest.writeInt(sex)
    }

    public companion object CREATOR : Parcelable.Creator<WebTarget> {
        override fun createFromParcel(parcel: Parcel): WebTarget = WebTarget(parcel)
        override fun newArray(size: Int): Array<WebTarget?> = arrayOfNulls(size)
    }
}
