/*
 * Holds the channel counters that Gson fills from the JSON keys named in the annotations, and lets
 * them travel between Android components as a Parcelable. equals, hashCode and toString cover all
 * five counts. writeToParcel and CREATOR.createFromParcel must stay in the same field order,
 * because a Parcel holds only a flat stream of values. Each nullable count is stored as a 0/1
 * presence flag, followed by the value only when the flag is 1.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so code outside this class can read them only through equals, hashCode,
 * toString or the parcel.
 */
public class AccountChannelsCounterDto(
    @SerializedName("total_count")
    private val totalCount: Int,
    @SerializedName("unmuted_count")
    private val unmutedCount: Int,
    @SerializedName("archived_count")
    private val archivedCount: Int,
    @SerializedName("all_folder_count")
    private val allFolderCount: Int? = null,
    @SerializedName("all_folder_unmuted_count")
    private val allFolderUnmutedCount: Int? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * Two instances are equal only when all five counts match; the two nullable counts also match
     * when both are null.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountChannelsCounterDto) return false

        if (totalCount != other.totalCount) return false
        if (unmutedCount != other.unmutedCount) return false
        if (archivedCount != other.archivedCount) return false
        if (allFolderCount != other.allFolderCount) return false
        if (allFolderUnmutedCount != other.allFolderUnmutedCount) return false

        return true
    }

    /**
     * For a null Int? Kotlin's hashCode gives 0. For counts 1, 2, 3, null, null the steps give 1,
     * 33, 1026, 31806 and then 985986.
     */
    public override fun hashCode(): Int {
        var result = totalCount.hashCode()
        result = 31 * result + unmutedCount.hashCode()
        result = 31 * result + archivedCount.hashCode()
        result = 31 * result + allFolderCount.hashCode()
        result = 31 * result + allFolderUnmutedCount.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("AccountChannelsCounterDto(")
        append("totalCount=").append(totalCount).append(", ")
        append("unmutedCount=").append(unmutedCount).append(", ")
        append("archivedCount=").append(archivedCount).append(", ")
        append("allFolderCount=").append(allFolderCount).append(", ")
        append("allFolderUnmutedCount=").append(allFolderUnmutedCount).append(")")
    }

    /**
     * A Parcel cannot store a null int, so each optional count gets a flag first. For example,
     * allFolderCount = 5 writes 1 and then 5, while null writes only 0.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeInt(totalCount)
        dest.writeInt(unmutedCount)
        dest.writeInt(archivedCount)
        if (allFolderCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allFolderCount)
        }
        if (allFolderUnmutedCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allFolderUnmutedCount)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountChannelsCounterDto> = object
            : Parcelable.Creator<AccountChannelsCounterDto> {
            // Kotlin evaluates the arguments in the order they are written, so the reads follow
            // the write order. Each if reads the flag first and reads the value only when the flag
            // is not 0.
            public override fun createFromParcel(parcel: Parcel): AccountChannelsCounterDto =
                AccountChannelsCounterDto(
                    totalCount = parcel.readInt(),
                    unmutedCount = parcel.readInt(),
                    archivedCount = parcel.readInt(),
                    allFolderCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    allFolderUnmutedCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                )

            public override fun newArray(size: Int): Array<AccountChannelsCounterDto?> = arrayOfNulls(size)
        }
    }
}
