package app.auth

import app.testing.TestRecognition

/**
 * Конфиг для авторизации
 * @param ludwigToken - токен, который передаётся Антиботу
 * @param ludwigUrl - адрес Антибота
 */
class AuthConfig(
    val ludwigToken: String,
    val ludwigUrl: String? = if (TestRecognition.isRecognized()) {
        "https://access.alt-portal.example?mp=android"
    } else {
        "https://access.portal.example?mp=android"
    },
)
