package ru.pelraro.authorizationsdk.feature.login.domain.phone.model

/**
 * Each value holds the wire code for the phone-to-email mapping, from "1-0" to "1-N".
 */
enum class AuthResponsePhoneToEmail(val value: String) {
    /**
     * Кейс, когда нет почтовых ящиков (email);
     */
    OneToZero("1-0"),

    /**
     * Кейс, когда есть один почтовый ящик (email);
     */
    OneToOne("1-1"),

    /**
     * Когда есть много почтовых ящиков (email) к телефону (phone);
     */
    OneToMany("1-N")
}
