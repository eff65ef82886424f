/*
 * Start sources, each paired with a string value; LAUNCHER's value is "launch", not its own name.
 */
package ru.pelraro.cloud.ui.views

enum class StartSource(val value: String) {
    MAIL("mail"),
    LAUNCHER("launch"),
    FILE("file"),
    PUBLIC("public"),
    REDIRECT_FROM_MAIL_APP_DEEPLINK("redirect_from_mail_app_deeplink")
}
