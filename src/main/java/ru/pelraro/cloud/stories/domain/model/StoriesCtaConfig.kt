/*
 * Holds four switches for the stories call-to-action and writes them to a Parcel by hand, each
 * Boolean as the int 1 or 0. CtaConfigCreator reads the four ints back in the same order and
 * treats any non-zero value as true, so the write order and the read order must stay matched.
 * CREATOR exposes that creator as the static field Android looks up when unparcelling.
 */
package ru.pelraro.cloud.stories.domain.model

import android.os.Parcel
import android.os.Parcelable

data class StoriesCtaConfig(
    val isEnabled: Boolean,
    val withPreview: Boolean,
    val withSendLinkOption: Boolean,
    val withSendFilesOption: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (withPreview) 1 else 0)
        dest.writeInt(if (withSendLinkOption) 1 else 0)
        dest.writeInt(if (withSendFilesOption) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    class CtaConfigCreator : Parcelable.Creator<StoriesCtaConfig> {
        override fun createFromParcel(parcel: Parcel): StoriesCtaConfig {
            // Arguments are read positionally: the first int becomes isEnabled and the fourth
            // becomes withSendFilesOption.
            return StoriesCtaConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StoriesCtaConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesCtaConfig> = CtaConfigCreator()
    }
}
