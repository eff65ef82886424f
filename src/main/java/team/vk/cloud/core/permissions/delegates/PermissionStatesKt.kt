/*
 * Adds all-granted checks over collections of PermissionState. Java reaches them through the
 * PermissionStatesKt class and the PermissionStates object, and every variant returns
 * areAllGranted.
 */
@file:JvmName("PermissionStatesKt")

package team.vk.cloud.core.permissions.delegates

@get:JvmName("areAllGranted")
inline val Collection<PermissionState>.areAllGranted: Boolean
    get() {
        // An empty collection counts as all granted.
        return if (isEmpty()) {
            true
        } else {
            all { it.isGranted }
        }
    }

fun Collection<PermissionState>.allGranted(): Boolean = areAllGranted

fun isAllGranted(states: Collection<PermissionState>): Boolean = states.areAllGranted

/** Whether every state is granted, under the name the Java callers use. */
fun toPermissionList(states: Collection<PermissionState>): Boolean = states.areAllGranted

object PermissionStates {
    fun allGranted(states: Collection<PermissionState>): Boolean = states.areAllGranted
}
