/*
 * Models a permission outcome; Denied defaults to the SDK_UNAVAILABLE reason with no exception
 * message.
 */
package app.permissions4

import com.vk.superapp.vkhealth.permissions.api.type.DeniedReason

sealed class PermissionResult {

    data class Denied(
        val deniedReason: DeniedReason = DeniedReason.SDK_UNAVAILABLE,
        val exceptionMessage: String? = null
    ) : PermissionResult()


}
