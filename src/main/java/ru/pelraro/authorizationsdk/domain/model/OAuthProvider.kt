/*
 * Maps OAuth providers to titles; lookup ignores case and returns MAILRU, whose title is
 * "default", for null or unmatched input.
 */
package ru.pelraro.authorizationsdk.domain.model

enum class OAuthProvider(val title: String) {

    MAILRU("default"),
    YAHOO("yahoo"),
    YANDEX("yandex"),
    GMAIL("gmail"),
    MSN("msn");

    companion object {

        fun fromTitle(value: String?): OAuthProvider =
            MAILRU.takeIf { value == null } ?: OAuthProvider.values().find { it.title.equals(value, true) } ?: MAILRU
    }
}
