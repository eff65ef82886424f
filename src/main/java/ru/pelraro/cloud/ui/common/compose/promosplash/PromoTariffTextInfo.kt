package ru.pelraro.cloud.ui.common.compose.promosplash

import java.io.Serializable

import config.Configurable

/**
 * Класс, содержащий информацию о текстовых полях тарифного сплеша
 *
 * @param promoTariffTitleText - Int-идентификатор для заголовка тарифного сплэша
 * @param promoTariffDescriptionText - Int-идентификатор для описания тарифного сплэша
 * @param promoTariffButtonText - Int-идентификатор для текста кнопки на тарифном сплеше
 */

data class PromoTariffTextInfo(

    val promoTariffTitleText: Int,

    val promoTariffDescriptionText: Int,

    val promoTariffButtonText: Int
): Configurable, Serializable
{
        // Fixed version id for Java serialization. This class is written out nested inside
        // PromoTariffInfo, so changing its fields without bumping this number breaks reading
        // previously stored objects.
        companion object {
              internal const val serialVersionUID = 1L
          }

}
