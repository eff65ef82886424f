package ru.pelraro.cloud.feature.logout.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import logout.LogoutEventsSourceProvider
import ru.pelraro.cloud.feature.logout.UserLogoutEventsSource

/** The logout events source, built by [LogoutEventsSourceProvider]. */
@Module
@InstallIn(SingletonComponent::class)
object LogoutEventSourceModule {

    @Provides
    fun providesUserLogoutEventsSource(): UserLogoutEventsSource = LogoutEventsSourceProvider.createSource()
}
