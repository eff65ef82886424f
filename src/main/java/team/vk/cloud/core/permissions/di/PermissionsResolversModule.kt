/*
 * Binds the storage-permission resolvers into the app-wide Hilt graph. The two read resolvers are
 * built from a Context on every injection, because their providers are unscoped.
 * ReadStoragePermissionsResolverDelegate is the one PermissionsDelegatesModule passes to the
 * read-storage delegate.
 */
package team.vk.cloud.core.permissions.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate

@Module
@InstallIn(SingletonComponent::class)
class PermissionsResolversModule {

    @Provides
    fun provideReadStoragePermissionsResolverDelegate(context: Context): ReadStoragePermissionsResolverDelegate {
        return ReadStoragePermissionsResolverDelegate(context)
    }

    @Provides
    fun provideOnlyReadStoragePermissionsResolverDelegate(context: Context): OnlyReadStoragePermissionsResolverDelegate {
        return OnlyReadStoragePermissionsResolverDelegate(context)
    }

    @Provides
    fun provideWriteStoragePermissionResolverDelegate(): WriteStoragePermissionResolverDelegate {
        // Returns the object declaration itself instead of constructing anything, so every
        // injection shares one instance.
        return WriteStoragePermissionResolverDelegate
    }
}
