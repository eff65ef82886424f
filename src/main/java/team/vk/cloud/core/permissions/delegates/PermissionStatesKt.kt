package team.vk.cloud.core.permissions.delegates

inline val Collection<PermissionState>.areAllGranted: Boolean
    get() {
        // An empty collection counts as all granted.
        return if (isEmpty()) {
            true
        } else {
            all { it.isGranted }
        }
    }
