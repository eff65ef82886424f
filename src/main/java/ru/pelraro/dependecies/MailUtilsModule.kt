/*
 * Hilt module in the singleton component that supplies FirebaseInfoProvider as a new
 * FirebaseInfoProviderImpl; with no scope annotation, each request gets a fresh instance.
 */
package ru.pelraro.dependecies

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.utils.FirebaseInfoProvider
import ru.pelraro.utils.FirebaseInfoProviderImpl

@Module
@InstallIn(SingletonComponent::class)
object MailUtilsModule {

    @Provides
    fun provideFirebaseInfoProvider(): FirebaseInfoProvider = FirebaseInfoProviderImpl()
}
