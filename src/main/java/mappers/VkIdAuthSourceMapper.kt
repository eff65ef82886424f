package mappers

import com.vk.auth.main.JalsaVelSource
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource

/**
 * Turns the VK ID sign-in source into the source the credentials exchange is sent with: the
 * auto-login and registration sources keep their meaning, every other sign-in counts as Auth.
 */
object VkIdAuthSourceMapper {
    fun map(source: JalsaVelSource): JaldeVanSource = when (source) {
        JalsaVelSource.AUTOLOGIN -> JaldeVanSource.AutoLogin
        JalsaVelSource.REGISTRATION -> JaldeVanSource.Registration
        else -> JaldeVanSource.Auth
    }
}
