/*
 * Groups six optional sections, each its own Parcelable DTO, and moves them through an Android
 * Parcel. Every section is written as an int presence flag followed, when present, by that
 * section's own writeToParcel output. createFromParcel reads flag by flag in the same order and
 * hands the following bytes to the matching CREATOR. Because nothing in the parcel names a slot,
 * position alone decides which field a block belongs to.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All six fields default to null, so GroupsTrustMarksListDto() with no arguments parcels as six
 * zero flags.
 */
public data class GroupsTrustMarksListDto(
    @SerializedName("admin_buttons")
    private val adminButtons: GroupsTrustMarksAdminButtonsUrlDto? = null,
    @SerializedName("main_mark")
    private val mainMark: GroupsTrustMarksItemDto? = null,
    @SerializedName("action_buttons")
    private val actionButtons: GroupsActionButtonsDto? = null,
    @SerializedName("phone")
    private val phone: GroupsTrustMarksItemDto? = null,
    @SerializedName("links")
    private val links: GroupsTrustMarksLinksDto? = null,
    @SerializedName("marks")
    private val marks: GroupsAllTrustMarksDto? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Flag 0 means absent and 1 means present with the section's bytes right after; e.g. with
        // only phone set, the parcel is 0, 0, 0, 1, phone's four strings, 0, 0.
        if (adminButtons == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            adminButtons.writeToParcel(this, flags)
        }
        if (mainMark == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            mainMark.writeToParcel(this, flags)
        }
        if (actionButtons == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            actionButtons.writeToParcel(this, flags)
        }
        if (phone == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            phone.writeToParcel(this, flags)
        }
        if (links == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            links.writeToParcel(this, flags)
        }
        if (marks == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            marks.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsTrustMarksListDto> = object :
                Parcelable.Creator<GroupsTrustMarksListDto> {
            override fun createFromParcel(parcel: Parcel): GroupsTrustMarksListDto =
                    GroupsTrustMarksListDto(
                        adminButtons = parcel.readInt().let {
                            // Only 0 means absent; any other flag value is treated as present, so
                            // the next bytes must be a full GroupsTrustMarksAdminButtonsUrlDto.
                            if (it == 0) {
                                null
                            } else {
                                GroupsTrustMarksAdminButtonsUrlDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        mainMark = parcel.readInt().let {
                            if (it == 0) {
                                null
                            } else {
                                GroupsTrustMarksItemDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        actionButtons = parcel.readInt().let {
                            if (it == 0) {
                                null
                            } else {
                                // GroupsActionButtonsDto.CREATOR must consume exactly what its
                                // writeToParcel wrote, or the phone, links and marks reads below
                                // start at the wrong offset.
                                GroupsActionButtonsDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        phone = parcel.readInt().let {
                            if (it == 0) {
                                null
                            } else {
                                // mainMark and phone share GroupsTrustMarksItemDto, so swapping
                                // their order in the writer or the reader would silently exchange
                                // the two values rather than fail.
                                GroupsTrustMarksItemDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        links = parcel.readInt().let {
                            if (it == 0) {
                                null
                            } else {
                                GroupsTrustMarksLinksDto.CREATOR.createFromParcel(parcel)
                            }
                        },
                        marks = parcel.readInt().let {
                            if (it == 0) {
                                null
                            } else {
                                GroupsAllTrustMarksDto.CREATOR.createFromParcel(parcel)
                            }
                        }
                    )

            override fun newArray(size: Int): Array<GroupsTrustMarksListDto?> = arrayOfNulls(size)
        }
    }
}
