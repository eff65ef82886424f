package team.vk.cloud.core.permissions.di

import android.content.Context
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate

/**
 * Both read resolvers are built from a context; the write resolver is not.
 */
class PermissionsResolversModule {

    fun provideReadStoragePermissionsResolverDelegate(context: Context): ReadStoragePermissionsResolverDelegate {
        return ReadStoragePermissionsResolverDelegate(context)
    }

    fun provideOnlyReadStoragePermissionsResolverDelegate(context: Context): OnlyReadStoragePermissionsResolverDelegate {
        return OnlyReadStoragePermissionsResolverDelegate(context)
    }

    fun provideWriteStoragePermissionResolverDelegate(): WriteStoragePermissionResolverDelegate {
        // The resolver is an object, so every call returns the same instance and needs no context.
        return WriteStoragePermissionResolverDelegate
    }
}
