/*
 * Reads the remote configuration to decide whether the biometric feature is turned on.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.biometric

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object BiometricFeatureFlags {
    /**
     * Exposed as a static method so that Java callers need no INSTANCE reference.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        return RemoteParams.getInstance().isBiometricEnabled()
    }
}
