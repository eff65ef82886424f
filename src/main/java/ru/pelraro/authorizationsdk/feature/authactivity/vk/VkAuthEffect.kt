/*
 * Sealed set of effects for the VK auth flow, from an error or wrong-account dialog to choice,
 * binding, sign-up and immediate authorization; each case carries only the strings its step needs,
 * such as emails, tokens and bind types.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.vk

import kotlin.collections.listOf

sealed class VkAuthEffect {

    data class Error(
        val error: String,
    ) : VkAuthEffect()

    data class ShowWrongAccountDialog(
        val email: String,
    ) : VkAuthEffect()

    data class ShowChoice(
        val vkAccessToken: String,
        val socialBindType: String,
        val authWithoutPassword: Boolean,
    ) : VkAuthEffect()

    data class ShowPasswordToBind(
        val email: String,
        val bindToken: String,
        val bindType: String,
    ) : VkAuthEffect()

    data class ShowBindEmail(
        val mailToken: String,
        val socialBindType: String,
        val vkAccessToken: String,
    ) : VkAuthEffect()

    data class SignUp(
        val from: String,
        val socialBindType: String,
        val bindToken: String,
        val vkAccessToken: String,
    ) : VkAuthEffect()

    data class ImmediatelyAuth(
        val email: String,
        val authUrlWithQuery: String,
        val silentToken: String,
        val baseParams: List<Pair<String, String>> = listOf(
            "mob_json" to "1",
            "oauth2" to "1",
            "simple" to "1",
        ),
    ) : VkAuthEffect()
}
