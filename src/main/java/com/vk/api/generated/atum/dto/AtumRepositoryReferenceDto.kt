/*
 * Wraps two optional references, dsl and object_ref, either or both of which may be absent, and
 * carries them through a Parcel. Each field is written as an int presence flag, followed by the
 * nested object's own parcel form only when it is present. The creator reads the flags and objects
 * in the same order, dsl before objectRef.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtumRepositoryReferenceDto(
    @SerializedName("dsl")
    private val dsl: AtumRepositoryDslReferenceDto? = null,
    @SerializedName("object_ref")
    private val objectRef: AtumRepositoryObjectReferenceDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag stands for null, so dsl null with objectRef set writes 0, then 1, then
        // objectRef's fields.
        if (dsl == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dsl.writeToParcel(dest, flags)
        }
        if (objectRef == null) dest.writeInt(0) else {
            dest.writeInt(1)
            objectRef.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumRepositoryReferenceDto> = object :
                Parcelable.Creator<AtumRepositoryReferenceDto> {
            override fun createFromParcel(parcel: Parcel): AtumRepositoryReferenceDto =
                AtumRepositoryReferenceDto(
                dsl = parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null else AtumRepositoryDslReferenceDto.CREATOR.createFromParcel(parcel)
                },
                objectRef = parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null else AtumRepositoryObjectReferenceDto.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<AtumRepositoryReferenceDto?> = arrayOfNulls(size)
        }
    }
}
