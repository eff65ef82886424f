/*
 * Pairs a value string with a TypeDto that says which user field the string holds. Gson maps the
 * JSON spellings to constants through @SerializedName. In a Parcel the enum is written first by
 * its constant name, followed by the value string. createFromParcel delegates the first part to
 * TypeDto.CREATOR.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthServiceUserValueDto(
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("value")
    val `value`: String,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        dest.writeString(`value`)
    }

    public enum class TypeDto(
        private val apiName: String,
    ) : Parcelable {
        @SerializedName("first_name")
        FIRST_NAME("first_name"),
        @SerializedName("last_name")
        LAST_NAME("last_name");

        public override fun describeContents(): Int = 0

        /**
         * This writes the Kotlin constant name, such as "FIRST_NAME", not the JSON spelling
         * "first_name". Renaming a constant therefore changes the parcel contents.
         */
        public override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // valueOf needs the exact constant name: "LAST_NAME" gives LAST_NAME. Any other
                // string throws IllegalArgumentException, and a null string throws at `!!`.
                public override fun createFromParcel(p: Parcel): TypeDto =
                    TypeDto.valueOf(p.readString()!!)

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthServiceUserValueDto> = object :
            Parcelable.Creator<AuthServiceUserValueDto> {
            // The enum is read before the string, matching the order of the two writes in
            // writeToParcel.
            public override fun createFromParcel(p: Parcel): AuthServiceUserValueDto =
                AuthServiceUserValueDto(
                    TypeDto.CREATOR.createFromParcel(p),
                    p.readString()!!
                )

            public override fun newArray(size: Int): Array<AuthServiceUserValueDto?> =
                arrayOfNulls(size)
        }
    }
}
