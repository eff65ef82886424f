package app.paymentbutton

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Look of the pay button for one payment way; null values keep the button's default look.
 */
data class PaymentButtonStyle(
    @ColorRes val backgroundColorRes: Int? = null,
    @ColorRes val borderColorRes: Int? = null,
    val iconStyle: IconStyle? = null,
) {
    data class IconStyle(
        @ColorRes val textColor: Int,
        @DrawableRes val iconRes: Int,
    )

    companion object {
        fun defaultStyle() = PaymentButtonStyle()
    }
}
