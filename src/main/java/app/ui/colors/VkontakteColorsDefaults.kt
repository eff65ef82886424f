package app.ui.colors

import androidx.compose.ui.graphics.Color

/** The brand colour is the same in every theme. */
object VkontakteColorsDefaults {
    private val brand = Color(0xFF0077FF)

    fun createDark() = Vkontakte(brand = brand)

    fun createLight() = Vkontakte(brand = brand)

    fun createDarkVariant() = Vkontakte(brand = brand)

    fun createLightVariant() = Vkontakte(brand = brand)
}
