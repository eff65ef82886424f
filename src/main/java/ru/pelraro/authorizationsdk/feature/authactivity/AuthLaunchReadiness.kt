package ru.pelraro.authorizationsdk.feature.authactivity

import com.vk.superapp.SuperappKit
import kotlinx.coroutines.flow.first
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk

/**
 * Readiness of the auth SDK (initialized and configured) and of SuperAppKit, which the VK ID
 * screens need.
 */
class AuthLaunchReadiness private constructor() {

    fun isSdkInitialized(): Boolean = AuthorizationSdk.getInitialized().value

    suspend fun awaitSdkInitialized() {
        AuthorizationSdk.getInitialized().first { it }
    }

    fun isLaunchReady(): Boolean = isSdkInitialized() && SuperappKit.isInitialized()

    suspend fun checkLaunchReadiness(): Boolean {
        awaitSdkInitialized()
        return SuperappKit.isInitialized()
    }

    companion object {
        fun create(): AuthLaunchReadiness = AuthLaunchReadiness()
    }
}
