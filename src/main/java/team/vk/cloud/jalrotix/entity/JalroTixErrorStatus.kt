package team.vk.cloud.jalrotix.entity

/**
 * Ordinals are passed as worker input, so reordering or inserting constants changes what stored
 * values mean.
 */
enum class JalroTixErrorStatus {
    /** Пользователь предоставил клиенту ограниченный доступ к своей галерее. */
    LIMITED_PERMISSION,

    /** Пользователь НЕ предоставил клиенту какой-либо доступ к своей галерее. */
    RESTRICTED_PERMISSION,

    /** Работа прекратилась из-за каких-либо внутренних ошибок. */
    CLIENT_FAILED
}
