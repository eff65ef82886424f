/*
 * Holds the banner's display settings. They are filled from JSON by kotlinx.serialization, where
 * the dismiss flags use snake_case keys and absent keys take the defaults (delay 5000, period 0,
 * both flags true). The class is also parceled by hand.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AutoUploadBannerParams(
    val type: AutoUploadBannerType,
    val delay: Long = 5_000,
    val period: Long = 0,
    @SerialName("dismiss_on_back_press") val dismissOnBackPress: Boolean = true,
    @SerialName("dismiss_on_click_outside") val dismissOnClickOutside: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the enum constant's Kotlin name, such as "SNACK_BAR_TOP", not its serial name,
        // because the reader turns it back with valueOf.
        dest.writeString(type.name)
        dest.writeLong(delay)
        dest.writeLong(period)
        // Booleans travel as ints: true is written as 1 and read back as true by the != 0 check
        // below.
        dest.writeInt(if (dismissOnBackPress) 1 else 0)
        dest.writeInt(if (dismissOnClickOutside) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoUploadBannerParams>
            = object : Parcelable.Creator<AutoUploadBannerParams> {
            // Reads must follow the write order exactly: type, delay, period, back-press flag,
            // outside-click flag. valueOf throws IllegalArgumentException for a name that matches
            // no constant.
            override fun createFromParcel(source: Parcel): AutoUploadBannerParams {
                return AutoUploadBannerParams(
                    type = AutoUploadBannerType.valueOf(source.readString()!!),
                    delay = source.readLong(),
                    period = source.readLong(),
                    dismissOnBackPress = source.readInt() != 0,
                    dismissOnClickOutside = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AutoUploadBannerParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
