package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import androidx.compose.runtime.DisposableEffectResult
import com.vk.auth.main.VkClientAuthLib

/** Удаляет коллбек из слушателей VK при выходе из композиции
 */
internal class FastLoginListenerHandle(
    private val callbacks: FastLoginCallbacks,
) : DisposableEffectResult {

    override fun dispose() {
        // Removes the very instance that VkLoginButton passed to u0. Runs when the effect leaves
        // composition or its key changes.
        VkClientAuthLib.removeAuthCallback(callbacks)
    }
}
