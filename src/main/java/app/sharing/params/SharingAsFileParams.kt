package app.sharing.params

import team.vk.sharing.api.analytics.enums.SharingPlace

/** Параметры для аналитического события "Поделились файлом" */
data class SharingAsFileParams(
    /** Источник */
    val source: String,

    /** где всё происходит */
    val place: SharingPlace,

    /** Email */
    val email: String? = null,

    /** Количество объектов */
    val countObjects: Long? = null,
)
