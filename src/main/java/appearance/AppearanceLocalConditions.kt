/*
 * Holds three AppearanceLocalUnit flag sets, main, banner and popUp, all false by default.
 */
package appearance

data class AppearanceLocalConditions(
    val main : AppearanceLocalUnit = AppearanceLocalUnit(),
    val banner : AppearanceLocalUnit = AppearanceLocalUnit(),
    val popUp : AppearanceLocalUnit = AppearanceLocalUnit()

)
