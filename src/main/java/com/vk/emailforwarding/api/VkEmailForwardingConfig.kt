/*
 * Holds one flag, isSoftVkId, and implements Parcelable by hand: the flag is written as the int 1
 * or 0, and on reading any nonzero int means true.
 */
package com.vk.emailforwarding.api

import android.os.Parcel
import android.os.Parcelable

public data class VkEmailForwardingConfig(
    public val isSoftVkId: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSoftVkId) 1 else 0)
    }

    private object ParcelCreator : Parcelable.Creator<VkEmailForwardingConfig> {
        override fun createFromParcel(source: Parcel): VkEmailForwardingConfig =
            VkEmailForwardingConfig(source.readInt() != 0)

        override fun newArray(size: Int): Array<VkEmailForwardingConfig?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VkEmailForwardingConfig> = ParcelCreator
    }
}
