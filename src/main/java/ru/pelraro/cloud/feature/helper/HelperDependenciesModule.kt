package ru.pelraro.cloud.feature.helper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies

/**
 * Hands the mail helper feature what it needs from the app: the shared client, the urls and the
 * account values.
 */
@Module
@InstallIn(SingletonComponent::class)
object HelperDependenciesModule {

    @Provides
    fun provideHelperDependencies(
        okHttpClient: OkHttpClient,
        preferences: Preferences,
        buildDravoTec: BuildDravoTec,
    ): HelperDependencies = HelperDependenciesImpl(okHttpClient, preferences, buildDravoTec)
}
