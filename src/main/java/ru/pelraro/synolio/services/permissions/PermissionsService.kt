package ru.pelraro.synolio.services.permissions

/**
 * Lets scripts check and request permissions by name; results come through the callbacks.
 */
interface PermissionsService {
    fun isPermissionSupported(permissionName: String): Boolean

    fun hasAccess(permissionName: String, onResult: (PermissionState) -> Unit)

    fun requestAccess(permissionName: String, onResult: (PermissionState) -> Unit)
}

/**
 * Resolves the names to [Permission]s; a name this platform does not know is answered as not
 * granted and not supported on the device.
 */
abstract class AbstractPermissionService(val platform: DevicePlatform) : PermissionsService {
    abstract fun hasAccess(permission: Permission, onResult: (PermissionState) -> Unit)

    abstract fun requestAccess(permission: Permission, onResult: (PermissionState) -> Unit)

    override fun isPermissionSupported(permissionName: String): Boolean = permissionOf(permissionName) != null

    override fun hasAccess(permissionName: String, onResult: (PermissionState) -> Unit) {
        permissionOf(permissionName)?.let { hasAccess(it, onResult) } ?: onResult(UNSUPPORTED)
    }

    override fun requestAccess(permissionName: String, onResult: (PermissionState) -> Unit) {
        permissionOf(permissionName)?.let { requestAccess(it, onResult) } ?: onResult(UNSUPPORTED)
    }

    private fun permissionOf(name: String): Permission? =
        Permission.entries.firstOrNull { it.name == name || it.manifestName == name }

    private companion object {
        val UNSUPPORTED = PermissionStateImpl(granted = false, accessIsNotSupportedOnDevice = true)
    }
}
