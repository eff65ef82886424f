/*
 * Holds optional registration field values and lets them travel both through kotlinx.serialization
 * and Android Parcel. equals and hashCode compare all six fields, and toString prints them.
 * writeToParcel and CREATOR must keep one shared field order so that each value read back lands in
 * the field it was written from.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The string fields default to an empty string but also accept null, and the parcel round trip
 * keeps the two apart because writeString and readString carry null.
 */
@Serializable
public class KnownFieldsValues(
    public val firstName: String? = "",
    public val lastName: String? = "",
    public val birthday: Birthday? = null,
    public val gender: Gender? = null,
    public val login: String? = "",
    public val domain: String? = ""
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KnownFieldsValues) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (login != other.login) return false
        if (domain != other.domain) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, and every step multiplies by 31 before adding the next field, so
        // equal objects always get equal hashes.
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (login?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KnownFieldsValues(firstName=$firstName, lastName=$lastName, birthday=$birthday, gender=$gender, login=$login, domain=$domain)"
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstName)
            writeString(lastName)
            // Nullable values are prefixed with a presence flag
            if (birthday == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Birthday writes its own contents here, and the reader calls Birthday.CREATOR
                // right after the flag, so Birthday's own write and read must match.
                birthday.writeToParcel(dest, flags)
            }
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Gender is stored by enum constant name, so a string that names no Gender
                // constant makes valueOf throw when reading.
                writeString(gender.name)
            }
            writeString(login)
            writeString(domain)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<KnownFieldsValues> =
            object : Parcelable.Creator<KnownFieldsValues> {
                // Reads go firstName, lastName, flag plus birthday, flag plus gender, login,
                // domain; reading one value out of order shifts every read after it.
                override fun createFromParcel(source: Parcel): KnownFieldsValues =
                    KnownFieldsValues(
                        firstName = source.readString(),
                        lastName = source.readString(),
                        birthday = if (source.readInt() == 0) null else Birthday.CREATOR.createFromParcel(source),
                        gender = if (source.readInt() == 0) null else Gender.valueOf(source.readString()!!),
                        login = source.readString(),
                        domain = source.readString()
                    )

                override fun newArray(size: Int): Array<out KnownFieldsValues?> = arrayOfNulls(size)
            }
    }
}
