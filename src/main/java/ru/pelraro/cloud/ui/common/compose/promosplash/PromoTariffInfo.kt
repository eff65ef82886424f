package ru.pelraro.cloud.ui.common.compose.promosplash

import java.io.Serializable

import config.Configurable
import ru.pelraro.cloud.ui.common.compose.promosplash.abtest.PromoSplashType

/**
 * Класс, содержащий всю информацию о конкретном промотарифе
 *
 * @param userTariffSizeString - размер тарифа пользователя в виде строки
 * @param oldPrice - старая цена
 * @param newPrice - новая цена
 * @param tariffId - идентификатор тарифа
 * @param promoSplashType - тип промосплеша
 * @param promoTariffTextInfo - класс, содержащий Int-идентификаторы для текста, расположенного на тарифном сплеше
 */

data class PromoTariffInfo(

    val userTariffSizeString: String,

    val oldPrice: String,

    val newPrice: String,

    val tariffId: String? = null,

    val promoSplashType: PromoSplashType,

    val promoTariffTextInfo: PromoTariffTextInfo
    ): Configurable, Serializable
{
    // Java serialization reads serialVersionUID from a static field, so it sits in the companion
    // object. Keep it fixed while the fields stay compatible, or earlier serialized instances fail
    // to deserialize with InvalidClassException. Every field type, including the nested text info
    // and splash type, must stay Serializable too.
    companion object {
        internal const val serialVersionUID = 1L
    }
}
