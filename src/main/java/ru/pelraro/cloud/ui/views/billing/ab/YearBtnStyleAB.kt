package ru.pelraro.cloud.ui.views.billing.ab

/**
 * The yearly-button style experiment of the plans screen. No remote parameter drives it, so it
 * is off and its parameters keep the plain style.
 */
class YearBtnStyleAB private constructor() {

    class Params(
        val isDiscountPercent: Boolean = false,
        val isDiscountPrice: Boolean = false,
        val isBlueLine: Boolean = false,
    )

    val isEnabled: Boolean get() = false

    val experimentName: String get() = ""

    companion object {
        private val instance = YearBtnStyleAB()

        @JvmStatic
        fun getInstance(): YearBtnStyleAB = instance

        @JvmStatic
        fun getParams(): Params = Params()
    }
}
