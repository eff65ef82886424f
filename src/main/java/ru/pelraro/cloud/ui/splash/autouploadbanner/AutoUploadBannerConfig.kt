/*
 * Carries a banner's id, layout name and params through a Parcel. writeToParcel writes the two
 * strings and then hands the rest to the params' own writer, and CREATOR reads the fields back in
 * that same order.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import android.os.Parcel
import android.os.Parcelable

data class AutoUploadBannerConfig(
    val id: String,
    val layout: String,
    val params: AutoUploadBannerParams,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(layout)
        // The params come after both strings, so createFromParcel must read the strings before
        // handing the Parcel to the params' CREATOR.
        this.params.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoUploadBannerConfig>
            = object : Parcelable.Creator<AutoUploadBannerConfig> {
            override fun createFromParcel(source: Parcel): AutoUploadBannerConfig {
                return AutoUploadBannerConfig(
                    id = source.readString()!!,
                    layout = source.readString()!!,
                    params = AutoUploadBannerParams.CREATOR.createFromParcel(source),
                )
            }

            override fun newArray(size: Int): Array<AutoUploadBannerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
