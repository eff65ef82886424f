/*
 * Provides NetworkTaskDispatcher, built from the application context and the user agent provider.
 * The method is unscoped, so every injection site receives its own dispatcher instance.
 */
package ru.pelraro.cloud.di.module.eventbus

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.utils.UserAgentProvider

@Module
@InstallIn(SingletonComponent::class)
open class EventbusModule {
    @Provides
    fun provideNetworkTaskDispatcher(
        @ApplicationContext context: Context,
        userAgentProvider: UserAgentProvider,
    ) = NetworkTaskDispatcher(context, userAgentProvider)
}
