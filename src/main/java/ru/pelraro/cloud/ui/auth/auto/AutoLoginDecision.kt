/*
 * Lists the possible outcomes of an auto-login attempt, each with the string sent as the report's
 * decision parameter.
 */
package ru.pelraro.cloud.ui.auth.auto

enum class AutoLoginDecision(val paramName: String) {
    LAST("auto-last"),
    MAIL_ONE("auto-mail-profile-mail-one"),
    MAIL_FIRST("auto-mail-profile-mail-first"),
    OTHER("auto-mail-profile-other"),
    VK("auto-vk-profile"),
    NONE("nothing-available"),
}
