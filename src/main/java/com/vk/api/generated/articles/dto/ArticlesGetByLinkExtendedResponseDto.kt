/*
 * Holds the extended result of a lookup by link: a count, the articles, and optional lists of user
 * profiles and groups, filled by Gson and passed through a Parcel. writeToParcel writes count and
 * the article list, then profiles and then groups, each behind a 0 or 1 presence int and a size.
 * createFromParcel reads them in exactly that order. Articles and profiles use writeParcelable and
 * readParcelable, but groups are written inline and read with GroupsGroupDto.CREATOR, so a list's
 * writer and reader have to be changed together.
 */
package com.vk.api.generated.articles.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class ArticlesGetByLinkExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<ArticlesArticleDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The size goes first so the reader knows how many articles follow; two items write 2 and
        // then two parcelables.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        // Optional lists are preceded by a presence flag
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This runs only for a non-null list, so an empty list writes 1 and then 0 and reads
            // back as an empty list, not as null.
            dest.writeInt(profiles.size)
            for (profile in profiles) {
                dest.writeParcelable(profile, flags)
            }
        }
        if (groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(groups.size)
            for (group in groups) {
                // Groups go inline with no class name, so the reader calls GroupsGroupDto.CREATOR
                // instead of readParcelable.
                group.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> = object :
                Parcelable.Creator<ArticlesGetByLinkExtendedResponseDto> {
            // Items are kept exactly as read, so the lists are cast without checking each element
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ArticlesGetByLinkExtendedResponseDto =
                    ArticlesGetByLinkExtendedResponseDto(
                        count = parcel.readInt(),
                        items = parcel.readInt().let { size ->
                            ArrayList<ArticlesArticleDto?>(size).apply {
                                repeat(size) {
                                    add(
                                        parcel.readParcelable<ArticlesArticleDto>(
                                            ArticlesGetByLinkExtendedResponseDto::class.java.classLoader
                                        )
                                    )
                                }
                            }
                        } as List<ArticlesArticleDto>,
                        profiles = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt().let { size ->
                                ArrayList<UsersUserFullDto?>(size).apply {
                                    repeat(size) {
                                        add(
                                            parcel.readParcelable<UsersUserFullDto>(
                                                ArticlesGetByLinkExtendedResponseDto::class.java.classLoader
                                            )
                                        )
                                    }
                                }
                            } as List<UsersUserFullDto>
                        },
                        groups = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt().let { size ->
                                ArrayList<GroupsGroupDto>(size).apply {
                                    repeat(size) {
                                        // Each call reads one group's fields straight from the
                                        // current parcel position, in the order they were written
                                        // inline.
                                        add(GroupsGroupDto.CREATOR.createFromParcel(parcel))
                                    }
                                }
                            }
                        }
                    )

            override fun newArray(size: Int): Array<ArticlesGetByLinkExtendedResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
