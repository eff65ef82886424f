/*
 * Runs the exchanger factory once, on first access; the default factory gives null.
 */
package ru.pelraro.social_auth.domain.autologin

class ExternalTokenExchangerProvider(
    externalTokenExchanger: () -> ExternalTokenExchanger? = { null }
) {
    val exchanger: ExternalTokenExchanger? by lazy { externalTokenExchanger() }
}
