/*
 * Carries the result of a password check: a required security level and an optional message, both
 * filled by Gson. The pair can be passed through a Parcel. The level is written by its nested enum
 * as its constant name. The enum's own CREATOR turns that name back into a constant with valueOf.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class AccountCheckPasswordResponseDto(
    @SerializedName("security_level")
    public val securityLevel: SecurityLevelDto,
    @SerializedName("security_message")
    public val securityMessage: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountCheckPasswordResponseDto) return false

        if (securityLevel != other.securityLevel) return false
        if (securityMessage != other.securityMessage) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = securityLevel.hashCode()
        // A null securityMessage contributes 0 to the hash.
        result = 31 * result + securityMessage.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("AccountCheckPasswordResponseDto(")
        append("securityLevel=").append(securityLevel).append(", ")
        append("securityMessage=").append(securityMessage).append(")")
    }

    /**
     * The enum's name string goes first and the message second. createFromParcel reads them back
     * in the same order.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        securityLevel.writeToParcel(dest, flags)
        dest.writeString(securityMessage)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountCheckPasswordResponseDto> = object
            : Parcelable.Creator<AccountCheckPasswordResponseDto> {
            public override fun createFromParcel(parcel: Parcel): AccountCheckPasswordResponseDto =
                AccountCheckPasswordResponseDto(
                    securityLevel = SecurityLevelDto.CREATOR.createFromParcel(parcel),
                    securityMessage = parcel.readString(),
                )

            public override fun newArray(size: Int): Array<AccountCheckPasswordResponseDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Gson maps each JSON label "-1" to "2" to a constant through SerializedName. The numeric
     * value field is not used by the parcel code.
     */
    public enum class SecurityLevelDto(
        public val `value`: Int,
    ) : Parcelable {
        @SerializedName("-1")
        INCORRECT(-1),
        @SerializedName("0")
        INSECURE(0),
        @SerializedName("1")
        STANDARD(1),
        @SerializedName("2")
        HIGH(2),
        ;

        public override fun describeContents(): Int = 0

        /**
         * Only the constant name is written, not the value field, so CREATOR must resolve the same
         * name with valueOf.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<SecurityLevelDto> = object
                : Parcelable.Creator<SecurityLevelDto> {
                // A null string fails at the !! check. A name that matches no constant makes
                // valueOf throw IllegalArgumentException.
                public override fun createFromParcel(parcel: Parcel): SecurityLevelDto {
                    val name = parcel.readString()!!
                    return SecurityLevelDto.valueOf(name)
                }

                public override fun newArray(size: Int): Array<SecurityLevelDto?> = arrayOfNulls(size)
            }
        }
    }
}
