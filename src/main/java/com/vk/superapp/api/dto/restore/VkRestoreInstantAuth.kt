package com.vk.superapp.api.dto.restore

/**
 * An instant sign-in waiting for the user's answer: who asks, from which device and when, and
 * where the request stands.
 */
data class VkRestoreInstantAuth(
    val userName: String?,
    val userId: Long,
    val userPhoto: String?,
    val status: Status,
    val deviceModel: String?,
    val deviceOs: String?,
    val date: Int?,
    val userDescription: String
) {
    enum class Status {
        WAIT_CONFIRMATION,
        ALREADY_ALLOWED,
        ALREADY_DENIED;

        companion object {
            /** The status whose position matches the server's code; an unknown code still waits for confirmation. */
            fun a(code: Int): Status = entries.getOrElse(code) { WAIT_CONFIRMATION }
        }
    }
}
