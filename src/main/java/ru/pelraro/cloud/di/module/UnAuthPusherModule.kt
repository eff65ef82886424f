/*
 * Supplies the pusher for unauthenticated users together with its helper, handing UnAuthPusher the
 * app context, coroutine scope, AlarmManager, remote params, preferences and a
 * RemoteParamsSubscriber. Both methods are unscoped, and so is the subscriber binding, so each
 * UnAuthPusher request builds a new pusher, helper and subscriber.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.app.AlarmManager
import android.content.Context
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class UnAuthPusherModule {

    @Provides
    fun provideUnAuthPusherHelper(): UnAuthPusherHelper =
        UnAuthPusherHelper()

    /**
     * Preferences arrives wrapped in Provider rather than as an instance. The arguments are passed
     * positionally, so their order must match UnAuthPusher's constructor parameters.
     */
    @Provides
    fun provideUnAuthPusher(
        context: Context,
        coroutineScope: CoroutineScope,
        alarmManager: AlarmManager,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        unAuthPusherHelper: UnAuthPusherHelper,
        remoteParamsSubscriber: RemoteParamsSubscriber
    ):
        UnAuthPusher =
            UnAuthPusher(
                context,
                coroutineScope,
                alarmManager,
                remoteParamsProvider,
                preferencesProvider,
                unAuthPusherHelper,
                remoteParamsSubscriber
            )
}
