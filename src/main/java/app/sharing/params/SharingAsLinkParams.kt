package app.sharing.params

import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic

/** Параметры для аналитического события "Поделились ссылкой" */
data class SharingAsLinkParams(
    /** Источник */
    val source: String,

    /** где всё происходит */
    val place: SharingPlace,

    /** id паблика */
    val publicId: String,

    /** Тип паблика */
    val typePublic: TypePublic,

    /** Тип доступа */
    val typeAccess: TypeAccess,

    /** Email */
    val email: String? = null,

    /** Количество объектов */
    val countObjects: Long? = null,
)
