package auth.config

/**
 * Конфиг для флоу ЕСИА
 */
data class EsiaConfig(
    // включение логина через ЕСИА
    val isLoginEnabled: Boolean = false,
    // включение регистрации через ЕСИА
    val isRegistrationEnabled: Boolean = false,
    // если включен вебвью флоу
    val isWebviewFlow: Boolean = false,
    // ссылка помощи при ошибке 2FA
    val help2faErrorUrl: String = ""
)
