package ru.pelraro.cloud.ui.common.compose.promosplash

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Класс, описывающий вид фона на тарифном сплеше
 *
 * @param topGradientColor - значение цвета вверху сплеша
 * @param bottomGradientColor - значение цвета внизу сплеша (градиент от topGradientColor к bottomGradientColor)
 * @param closeButtonResource - изображение кнопки закрытия
 * @param splashImageResource - изображение сплеша
**/

data class PromoSplashBackground(

    val topGradientColor: Color,

    val bottomGradientColor: Color,

    @DrawableRes
    val closeButtonResource: Int,

    @DrawableRes
    val splashImageResource: Int
)
