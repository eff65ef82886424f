/*
 * Holds whether an author exists plus an optional author status, read from JSON by Gson, and
 * writes both to a Parcel. The boolean travels as an int. The nested status comes after a presence
 * flag, which lets createFromParcel decide whether to delegate to the nested DTO's CREATOR.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.authorsMarketplace.dto.AuthorsMarketplaceAuthorStatusDto

data class GroupsAuthorsMarketplaceDto(
    @SerializedName("is_author_exists")
    private val isAuthorExists: Boolean,
    @SerializedName("author_status")
    private val authorStatus: AuthorsMarketplaceAuthorStatusDto? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isAuthorExists) 1 else 0)
        // A 0 flag marks absence, and a 1 is followed by the nested DTO's own fields. For example,
        // a null status writes only the two ints [1, 0] when the author exists.
        if (authorStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            authorStatus.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsAuthorsMarketplaceDto> {
            override fun createFromParcel(source: Parcel) = GroupsAuthorsMarketplaceDto(
                source.readInt() != 0,
                if (source.readInt() == 0) {
                    null
                } else {
                    AuthorsMarketplaceAuthorStatusDto.CREATOR.createFromParcel(source)
                }
            )

            override fun newArray(size: Int): Array<GroupsAuthorsMarketplaceDto?> =
                arrayOfNulls(size)
        }
    }
}
