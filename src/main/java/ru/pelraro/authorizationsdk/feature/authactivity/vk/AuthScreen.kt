/*
 * Sealed set of auth screens: None and VkAuth carry no data, while the other four cases each carry
 * one string, an email or an openedFrom value.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

sealed class AuthScreen {

    data object None : AuthScreen()

    data object VkAuth : AuthScreen()

    data class VkAuthWithoutPassword(
        val email: String,
    ) : AuthScreen()

    data class SignUp(
        val openedFrom: String,
    ) : AuthScreen()

    data class VkBindInLogin(
        val email: String,
    ) : AuthScreen()

    data class VkAuthForwarding(
        val email: String,
    ) : AuthScreen()
}
