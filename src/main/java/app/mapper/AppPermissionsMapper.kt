/*
 * Converts a device-permissions response into AppPermissions. Each scope or permission entry
 * becomes a VkAuthAppScope, and the granted value and the terms and policy links are copied
 * across.
 */
package app.mapper

import com.vk.api.generated.apps.dto.AppsConnectPermissionsDto
import com.vk.api.generated.apps.dto.AppsGetDevicePermissionsResponseDto
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import webapp.model.AppPermissions

class AppPermissionsMapper {
    fun toDevicePermissions(permissionsDto: AppsGetDevicePermissionsResponseDto) = AppPermissions(
        couldGranted = permissionsDto.d()?.mapNotNull {
            when (it) {
                is AppsConnectPermissionsDto.AppsScopeDto -> VkAuthAppScope(
                    it.b().a(),
                    it.c().orEmpty(),
                    it.a()
                )

                is AppsConnectPermissionsDto.AppsPermissionDto -> VkAuthAppScope(
                    it.b().a(),
                    it.c().orEmpty(),
                    it.a()
                )

                else -> null
            }
        },
        granted = permissionsDto.a().orEmpty(),
        termsLink = permissionsDto.c(),
        policyLink = permissionsDto.b(),
    )
}
