/*
 * Four boolean switches for the single-file sharing sheet, passed between Android components as a
 * Parcelable. It is a plain class rather than a data class, so equals, hashCode and toString are
 * written by hand over the same four fields. Any new field must be added to all three and to both
 * Parcel methods.
 */
package team.vk.sharing.api.domain.model

import android.os.Parcel
import android.os.Parcelable

class SingleSharingConfig(
    val isEnabled: Boolean,
    val withPreview: Boolean,
    val withSendLinkOption: Boolean,
    val withSendFileOption: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSharingConfig> =
            object : Parcelable.Creator<SingleSharingConfig> {
                // Reads four ints by position in constructor order, so it must match the write
                // order in writeToParcel; any nonzero int reads as true.
                override fun createFromParcel(source: Parcel): SingleSharingConfig =
                    SingleSharingConfig(
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<SingleSharingConfig?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This check also rejects null, and since the class is final no subclass instance can pass
        // it.
        if (other !is SingleSharingConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (withPreview != other.withPreview) return false
        if (withSendLinkOption != other.withSendLinkOption) return false
        return withSendFileOption == other.withSendFileOption
    }

    /**
     * Uses a Java-style hash with multiplier 31, where true hashes to 1231 and false to 1237; for
     * example, isEnabled=true and withPreview=false give 31*1231+1237 = 39398 before the last two
     * fields are folded in.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + withPreview.hashCode()
        result = 31 * result + withSendLinkOption.hashCode()
        result = 31 * result + withSendFileOption.hashCode()
        return result
    }

    override fun toString() =
        "SingleSharingConfig(" +
                "isEnabled=$isEnabled, " +
                "withPreview=$withPreview, " +
                "withSendLinkOption=$withSendLinkOption, " +
                "withSendFileOption=$withSendFileOption)"

    /**
     * Writes each flag as 1 or 0, in the order createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isEnabled) 1 else 0)
        writeInt(if (withPreview) 1 else 0)
        writeInt(if (withSendLinkOption) 1 else 0)
        writeInt(if (withSendFileOption) 1 else 0)
    }
}
