package team.vk.cloud.dialogx.api.model

/**
 * Ошибка действия из диалога. [userMessage] — готовое сообщение для показа пользователю.
 */
class DialogActionException(
    val userMessage: String,
    cause: Throwable? = null,
) : RuntimeException(userMessage, cause)
