package team.vk.cloud.r7office.presentation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.presentation.R7Analytics

@Module
@InstallIn(SingletonComponent::class)
object R7AnalyticsModule {

    @Provides
    fun provideR7Analytics(preferences: IR7OfficePreferences): R7Analytics = R7Analytics(preferences)
}
