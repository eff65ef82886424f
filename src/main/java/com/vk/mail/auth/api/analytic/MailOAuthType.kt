/*
 * Lists six OAuth provider kinds for the analytics package.
 */
package com.vk.mail.auth.api.analytic

enum class MailOAuthType {
    GOOGLE,
    VK_ID,
    YANDEX,
    ESIA,
    APPLE,
    SBER
}
