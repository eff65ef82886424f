package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.MaterialRequest
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton

/** Колбэк авторизации VK, привязанный к кнопке быстрого входа
 */
internal class FastLoginCallbacks(
    private val button: VkFastLoginButton
) : MaterialRequest {

    // получен результат авторизации
    override fun onAuth(authResult: AuthResult) {
        // Any auth result is forwarded to the button this object was created for. The button stays
        // referenced while the object is registered.
        button.j()
    }
}
