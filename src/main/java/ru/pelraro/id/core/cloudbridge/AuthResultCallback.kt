package ru.pelraro.id.core.cloudbridge

/**
 * Receives the outcome of JaldeVanBridge.showAuthSheet.
 */
interface AuthResultCallback {
    fun onSuccess(userData: VkUserData)
    fun onCancel()
}
