package app.cleanup3

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.valletix.api.ValleTixFeatureApi

@Module
@InstallIn(SingletonComponent::class)
object CleanupNavigationModule {

    @Provides
    fun provideCleanupSettingsNavigator(): CleanupSettingsNavigator = CleanupSettingsNavigator()

    @Provides
    fun provideValleTixNavigator(valleTixFeatureApi: ValleTixFeatureApi): ValleTixNavigator =
        ValleTixNavigator(valleTixFeatureApi)
}
