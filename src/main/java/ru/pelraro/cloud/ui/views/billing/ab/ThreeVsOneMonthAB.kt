package ru.pelraro.cloud.ui.views.billing.ab

/**
 * The three-months-versus-one-month experiment of the plans screen. No remote parameter drives it,
 * so it is off and the one-month product is shown.
 */
class ThreeVsOneMonthAB private constructor() {

    class Params(val isThreeMonths: Boolean = false)

    val experimentName: String get() = ""

    companion object {
        private val instance = ThreeVsOneMonthAB()

        @JvmStatic
        fun getInstance(): ThreeVsOneMonthAB = instance

        @JvmStatic
        fun isActive(): Boolean = false

        @JvmStatic
        fun isEnabled(): Boolean = false

        @JvmStatic
        fun getParams(): Params = Params()
    }
}
