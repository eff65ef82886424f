/*
 * Creates a new PermissionsRequestTrackerDelegate.Factory, with no arguments, on each call.
 */
package team.vk.cloud.core.permissions.di

import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate

class PermissionsModule {

    fun provideTrackersFactory(): PermissionsRequestTrackerDelegate.Factory {
        return PermissionsRequestTrackerDelegate.Factory()
    }
}
