package app.loginscreen

import auth.config.SocialAuthConfig

/**
 * Конфиг экрана логина
 * @param isTest указывает запускать авторизацию в тестовом или боевом контуре
 * @param isHelpButtonEnabled доступна ли кнопка помощи
 * @param isGmailLoginButtonEnabled доступна ли кнопка входа через Gmail
 * @param socialAuthConfig конфиг для логина через социальные сети
 * @param isEsiaComposeScreenEnabled доступна ли кнопка входа через ЕСИА на Compose-экране
 * @param isRegButtonShow отображать ли кнопку Регистрации
 */
data class LoginScreenConfig(
    val isTest: Boolean,
    val isHelpButtonEnabled: Boolean,
    val isGmailLoginButtonEnabled: Boolean,
    val socialAuthConfig: SocialAuthConfig,
    val isEsiaComposeScreenEnabled: Boolean = false,
    val isRegButtonShow: Boolean = true,
    val isArrowBackButtonShow: Boolean = true,
    val isExtraAuthAvailableShow: Boolean = true,
)
