/*
 * Lists the ways a verification code can arrive, each with a fixed integer.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model

enum class CodeReceiveType(val type: Int) {
    INITIAL(0),
    SMS(1),
    CALL(2),
    VK(3),
    OK(4),
    DELIVERY(5)
}
