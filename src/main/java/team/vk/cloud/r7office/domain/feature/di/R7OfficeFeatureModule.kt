package team.vk.cloud.r7office.domain.feature.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import team.vk.cloud.r7office.domain.feature.R7OfficeFeatureApi

@Module
@InstallIn(SingletonComponent::class)
object R7OfficeFeatureModule {

    @Provides
    fun provideR7OfficeFeatureApi(): IR7OfficeFeatureApi = R7OfficeFeatureApi()
}
