package tracking

import result.CheckEmailResult
import ru.pelraro.id.models.AuthInfo

/**
 * Turns the sign-in host's auth info of an address (AuthService.fetchAuthInfo) into the e-mail check's answer. Nothing
 * in that reply names another way in, so the check answers the password sign-in (as GetPushAuthInfoUseCase falls back
 * to it), unless the host forces the VK sign-in ([forceVkAuth], the remote switch is_force_vk_auth_enabled), whose
 * cancel leads on to the password screen (ExternalOZensaBex.startVKAuth).
 */
internal class AuthInfoTracker {

    @Suppress("UNUSED_PARAMETER")
    fun trackCheckEmail(email: String, info: AuthInfo, forceVkAuth: Boolean): CheckEmailResult =
        if (forceVkAuth) CheckEmailResult.VkAuth(email) else CheckEmailResult.Proceed
}
