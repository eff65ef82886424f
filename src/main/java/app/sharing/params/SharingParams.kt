package app.sharing.params

import team.vk.sharing.api.analytics.enums.SharingPlace

/** Параметры для аналитического события "Поделились" */
data class SharingParams(
    /** Источник */
    val source: String,

    /** где всё происходит */
    val place: SharingPlace,

    val isMultipleSharing: Boolean? = null,

    /** Email */
    val email: String? = null,
)
