/*
 * Holds the settings of one tab, filled by Gson from the JSON keys in the @SerializedName
 * annotations, and copies them through an Android Parcel. writeToParcel writes the name first,
 * then each optional field as an int presence flag, 0 for null and 1 for present, followed by its
 * value. CREATOR.createFromParcel reads the fields back in exactly the same order. Nested DTOs and
 * list items are written and read by their own writeToParcel and CREATOR, so their formats must
 * also stay in step. Any new field has to be added at the same position on both sides, or every
 * later read is shifted.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

public data class GroupsTabSettingsDto(
    @SerializedName("name")
    public val name: String,
    @SerializedName("main_type")
    public val mainType: GroupsContentTypesDto? = null,
    @SerializedName("additional_types")
    public val additionalTypes: List<GroupsContentTypesDto>? = null,
    @SerializedName("main_type_count")
    public val mainTypeCount: Int? = null,
    @SerializedName("additional_type_count")
    public val additionalTypeCount: List<Int>? = null,
    @SerializedName("can_add")
    public val canAdd: Boolean? = null,
    @SerializedName("show_more")
    public val showMore: Boolean? = null,
    @SerializedName("tablet_config")
    public val tabletConfig: GroupsTabTabletConfigDto? = null,
    @SerializedName("special_values")
    public val specialValues: GroupsTabSpecialValuesDto? = null,
    @SerializedName("collections")
    public val collections: List<GroupsTabCollectionDto>? = null,
) : Parcelable  {
    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // The name is the only field written without a presence flag, because it is not nullable.
        dest.writeString(name)
        // For example, a null mainType writes only 0, while a present one writes 1 followed by the
        // nested object's own fields.
        if(mainType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mainType.writeToParcel(dest, flags)
        }
        if(additionalTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the items so that the reader knows how many to read; an empty
            // list writes 1 then 0, which keeps it distinct from null, written as a single 0.
            dest.writeInt(additionalTypes.size)
            for (item in additionalTypes) {
                item.writeToParcel(dest, flags)
            }
        }
        if(mainTypeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A mainTypeCount of 5 writes the pair 1, 5.
            dest.writeInt(mainTypeCount)
        }
        if(additionalTypeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(additionalTypeCount.size)
            for (item in additionalTypeCount) {
                dest.writeInt(item)
            }
        }
        if(canAdd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans are stored as ints, so canAdd = false writes 1 then 0, and a null canAdd
            // writes only 0.
            dest.writeInt(if(canAdd) 1 else 0)
        }
        if(showMore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(showMore) 1 else 0)
        }
        if(tabletConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tabletConfig.writeToParcel(dest, flags)
        }
        if(specialValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            specialValues.writeToParcel(dest, flags)
        }
        if(collections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collections.size)
            for (item in collections) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Creator<GroupsTabSettingsDto> = object : Creator<GroupsTabSettingsDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsTabSettingsDto {
                // The !! throws if the parcel holds a null string at this position.
                val name = parcel.readString()!!
                // Each optional value reads its flag first and reads the value only when the flag
                // is non-zero, mirroring writeToParcel.
                val mainType = if(parcel.readInt() == 0) null else GroupsContentTypesDto.CREATOR.createFromParcel(parcel)
                val additionalTypes = if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<GroupsContentTypesDto>(size)
                    var i = 0
                    // The loop reads exactly the stored count of items, and the list is pre-sized
                    // to that count.
                    while (i != size) {
                        list.add(GroupsContentTypesDto.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }
                val mainTypeCount = if(parcel.readInt() == 0) null else parcel.readInt()
                val additionalTypeCount = if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    var i = 0
                    while (i != size) {
                        list.add(parcel.readInt())
                        i++
                    }
                    list
                }
                // The second int is turned back into a Boolean, and any non-zero value reads as
                // true.
                val canAdd = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                val showMore = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                val tabletConfig = if(parcel.readInt() == 0) null else GroupsTabTabletConfigDto.CREATOR.createFromParcel(parcel)
                val specialValues = if(parcel.readInt() == 0) null else GroupsTabSpecialValuesDto.CREATOR.createFromParcel(parcel)
                val collections = if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<GroupsTabCollectionDto>(size)
                    var i = 0
                    while (i != size) {
                        list.add(GroupsTabCollectionDto.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }
                return GroupsTabSettingsDto(
                    name = name,
                    mainType = mainType,
                    additionalTypes = additionalTypes,
                    mainTypeCount = mainTypeCount,
                    additionalTypeCount = additionalTypeCount,
                    canAdd = canAdd,
                    showMore = showMore,
                    tabletConfig = tabletConfig,
                    specialValues = specialValues,
                    collections = collections,
                )
            }

            // Fills the array with nulls, for callers that unparcel arrays of this type.
            public override fun newArray(size: Int): Array<GroupsTabSettingsDto?> = arrayOfNulls(size)
        }
    }
}
