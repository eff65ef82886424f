/*
 * Binds TimeProvider to a new SystemTimeProvider on every request, since the provider method
 * carries no scope annotation.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.utils.SystemTimeProvider
import ru.pelraro.android_utils.time.TimeProvider

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class SystemTimeModule {
    @Provides
    fun provideTimeProvider(): TimeProvider = SystemTimeProvider()
}
