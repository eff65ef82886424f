/*
 * Maps each authentication method to a string title, turning null or unknown titles into PASSWORD.
 */
package ru.pelraro.authorizationsdk.domain.model

enum class AuthType(val title: String) {

    PASSWORD("password"),
    SMS("sms"),
    PUSH("push");

    companion object {

        fun fromTitle(value: String?): AuthType =
            PASSWORD.takeIf { value == null } ?: values().find { it.title == value } ?: PASSWORD
    }
}
