/*
 * Delegate that picks between two permission lists by calling condition on every read, so checks,
 * requests and tracking follow whichever list applies at that moment.
 */
package team.vk.cloud.core.permissions.delegates

import android.content.Context

abstract class ConditionalPermissionsDelegate(
    private val mainPermissions: Collection<String>,
    private val fallbackPermissions: Collection<String>,
    protected val condition: () -> Boolean,
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory
) : BasePermissionsDelegate(context, trackerDelegateFactory) {
    override val permissions: Collection<String> get() {
        return if (condition()) mainPermissions else fallbackPermissions
    }

    /**
     * A tracker is built on each access instead of once, so it always matches the list currently
     * chosen.
     */
    override val trackerDelegate: PermissionsRequestTrackerDelegate
        get() = trackerDelegateFactory.forPermissions(permissions)
}
