/*
 * Delegate whose permission list is fixed at construction, so registry keys and tracking stay
 * bound to that list.
 */
package team.vk.cloud.core.permissions.delegates

import android.content.Context

open class PermissionListDelegate(
    permissions: Collection<String>,
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory
) : BasePermissionsDelegate(context, trackerDelegateFactory) {

    override val permissions: Collection<String> = permissions
}
