/*
 * Holds accessibility labels and an optional list of action strings, mapped from JSON by Gson, and
 * carries them across Android Parcels. writeToParcel and CREATOR.createFromParcel must keep the
 * same order: the label count, each label through SuperAppAccessibilityLabelDto's own parcel
 * methods, then the action list.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppAccessibilityDto(
    @SerializedName("labels")
    private val labels: List<SuperAppAccessibilityLabelDto>,
    @SerializedName("actions")
    private val actions: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // Labels are written as a count followed by each label, without null markers
        writeInt(labels.size)
        labels.forEach { it.writeToParcel(dest, flags) }
        // writeStringList writes -1 for a null list, so createStringArrayList below gives back
        // null rather than an empty list.
        writeStringList(actions)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppAccessibilityDto> = object :
            Parcelable.Creator<SuperAppAccessibilityDto> {
            override fun createFromParcel(source: Parcel): SuperAppAccessibilityDto =
                with(source) {
                    val labelsSize = readInt()
                    val labels = ArrayList<SuperAppAccessibilityLabelDto>(labelsSize)
                    // An empty label list was written as a count of 0, so this loop adds nothing
                    // and labels comes back empty but non-null.
                    repeat(labelsSize) {
                        labels.add(SuperAppAccessibilityLabelDto.CREATOR.createFromParcel(this))
                    }
                    SuperAppAccessibilityDto(
                        labels = labels,
                        actions = createStringArrayList()
                    )
                }

            override fun newArray(size: Int): Array<SuperAppAccessibilityDto?> = arrayOfNulls(size)
        }
    }
}
