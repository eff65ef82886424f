package ru.pelraro.cloud.ui.common.compose.promosplash

import androidx.annotation.StringRes

/**
 * Класс, описывающий тексты на тарифном сплеше
 *
 * @param titleTextResource - Int-идентификатор для текста заголовка сплеша
 * @param descriptionTextResource - Int-идентификатор для текста описания сплеша
 * @param buttonTextResource - Int-идентификатор для текста кнопки сплеша
**/

data class PromoSplashText(

    @StringRes
    val titleTextResource: Int,

    @StringRes
    val descriptionTextResource: Int,

    @StringRes
    val buttonTextResource: Int
)
