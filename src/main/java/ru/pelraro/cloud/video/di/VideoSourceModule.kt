package ru.pelraro.cloud.video.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceDependencies
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceTrackerFactory
import ru.pelraro.cloud.video.api.CloudVideoSourceDependenciesImpl
import ru.pelraro.cloud.video.api.CloudVideoSourceTrackerImpl

/** Binds what the cloud video source needs to the app's implementations in video.api. */
@Module
@InstallIn(SingletonComponent::class)
interface VideoSourceModule {

    @Binds
    fun bindDependencies(impl: CloudVideoSourceDependenciesImpl): CloudVideoSourceDependencies

    @Binds
    fun bindTrackerFactory(impl: CloudVideoSourceTrackerImpl.Factory): CloudVideoSourceTrackerFactory
}
