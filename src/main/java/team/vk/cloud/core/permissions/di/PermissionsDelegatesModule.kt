/*
 * Tells Hilt how to build the permission delegates for the app-wide singleton graph. Each delegate
 * is built from a Context and a PermissionsRequestTrackerDelegate.Factory, which comes from the
 * last provider here. The storage delegates also take ThemeProvider, and the read-storage delegate
 * takes the resolver bound in PermissionsResolversModule. No provider has a scope annotation, so
 * Dagger calls the method again for each injection and hands out a new object every time.
 */
package team.vk.cloud.core.permissions.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.app.NotificationManager
import android.content.Context
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.core.permissions.delegates.CameraPermissionDelegate
import team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate

/**
 * Because the module is installed in SingletonComponent, the Context, NotificationManager and
 * ThemeProvider these providers ask for must also be available from that component.
 */
@Module
@InstallIn(SingletonComponent::class)
class PermissionsDelegatesModule {

    @Provides
    fun provideCameraPermissionDelegate(
        context: Context,
        trackersFactory: PermissionsRequestTrackerDelegate.Factory,
    ): CameraPermissionDelegate {
        return CameraPermissionDelegate(context, trackersFactory)
    }

    @Provides
    fun provideMediaLocationPermissionsDelegate(
        context: Context,
        trackersFactory: PermissionsRequestTrackerDelegate.Factory,
    ): MediaLocationPermissionsDelegate {
        return MediaLocationPermissionsDelegate(context, trackersFactory)
    }

    @Provides
    fun provideNotificationsPermissionDelegate(
        context: Context,
        notificationManager: NotificationManager,
        trackersFactory: PermissionsRequestTrackerDelegate.Factory,
    ): NotificationsPermissionDelegate {
        // The constructor takes the NotificationManager last, after the tracker factory, which
        // differs from the order of this method's parameters.
        return NotificationsPermissionDelegate(
            context,
            trackersFactory,
            notificationManager,
        )
    }

    @Provides
    fun provideReadStoragePermissionsDelegate(
        context: Context,
        trackersFactory: PermissionsRequestTrackerDelegate.Factory,
        themeProvider: ThemeProvider,
        readStoragePermissionsResolverDelegate: ReadStoragePermissionsResolverDelegate,
    ): ReadStoragePermissionsDelegate {
        // Arguments follow the constructor's order, with the resolver before themeProvider, not
        // the order of this method's parameters.
        return ReadStoragePermissionsDelegate(
            context,
            trackersFactory,
            readStoragePermissionsResolverDelegate,
            themeProvider,
        )
    }

    @Provides
    fun provideWriteStoragePermissionsDelegate(
        context: Context,
        trackersFactory: PermissionsRequestTrackerDelegate.Factory,
        themeProvider: ThemeProvider,
    ): WriteStoragePermissionsDelegate {
        return WriteStoragePermissionsDelegate(context, trackersFactory, themeProvider)
    }

    /**
     * Each request for the factory builds a fresh one, so every delegate created above gets its
     * own Factory instance.
     */
    @Provides
    fun providePermissionsRequestTrackerDelegateFactory(): PermissionsRequestTrackerDelegate.Factory = PermissionsRequestTrackerDelegate.Factory()
}
