/*
 * Hilt module that wires the in-app update feature into the singleton component. It builds the
 * app-side pieces, the analytics reporter, preferences-backed storage, logger and deserializer,
 * gathers them into InAppUpdateDependencies, and hands that to the library's InAppUpdateModule,
 * which serves as the CallbackProvider. No provider carries a scope annotation, so Dagger creates
 * a fresh object for each injection.
 */
package ru.pelraro.cloud.feature.update

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.update.inapp.InAppUpdateAnalytics
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData
import team.vk.cloud.update.inapp.api.InAppUpdateLogger
import app.update3.CallbackProvider
import app.update3.InAppUpdateModule as DefaultCallbackProvider
import app.update3.UpdateDependencies

@Module
@InstallIn(SingletonComponent::class)
class InAppUpdateModule {

    @Provides
    fun provideInAppUpdate(
        dependencies: @JvmSuppressWildcards Provider<UpdateDependencies>,
    ): Provider<CallbackProvider> {
        // Creation is deferred: each get() calls dependencies.get() and builds a new callback
        // provider, so nothing exists until it is asked for.
        return Provider {
            DefaultCallbackProvider(dependencies = dependencies.get())
        }
    }

    @Provides
    fun provideInAppUpdateDependencies(
        context: Context,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        deserializer: InAppUpdateDeserializer,
        analytics: InAppUpdateAnalytics,
        localData: InAppUpdateLocalData,
        logger: InAppUpdateLogger,
    ): Provider<UpdateDependencies> {
        // Each get() builds a new InAppUpdateDependencies, whose lazy configs then read remote
        // params again on first use.
        return Provider {
            InAppUpdateDependencies(
                appContext = context,
                remoteParamsProvider = remoteParamsProvider,
                deserializer = deserializer,
                appAnalytics = analytics,
                appLocalData = localData,
                appLogger = logger,
            )
        }
    }

    @Provides
    fun provideInAppUpdateDeserializer(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): InAppUpdateDeserializer {
        return InAppUpdateDeserializer(remoteParamsProvider = remoteParamsProvider)
    }

    @Provides
    fun provideInAppUpdateAnalytics(): InAppUpdateAnalytics {
        return InAppUpdateAnalyticsReporter()
    }

    /**
     * Preferences stay behind a Provider, so PreferencesLocalData looks them up only when it reads
     * or writes.
     */
    @Provides
    fun provideInAppUpdateLocalData(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): InAppUpdateLocalData {
        return PreferencesLocalData(preferencesProvider = preferencesProvider)
    }

    @Provides
    fun provideInAppUpdateLogger(): InAppUpdateLogger {
        return CloudInAppUpdateLogger()
    }
}
