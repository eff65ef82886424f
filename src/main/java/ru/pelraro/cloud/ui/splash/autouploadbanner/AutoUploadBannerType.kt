/*
 * Lists the ways a banner can be shown. @SerialName maps JSON values such as "snack_bar_top" to
 * constants, and the private title repeats them.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AutoUploadBannerType(private val title: String) {
    @SerialName("bottom_sheet")
    BOTTOM_SHEET("bottom_sheet"),
    @SerialName("snack_bar_top")
    SNACK_BAR_TOP("snack_bar_top"),
    @SerialName("snack_bar_bottom")
    SNACK_BAR_BOTTOM("snack_bar_bottom");
}
