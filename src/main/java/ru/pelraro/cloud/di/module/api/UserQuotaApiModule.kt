/*
 * Lets Retrofit build the UserQuotaApi client from its interface, using the Retrofit tagged
 * @AndroidHostGsonRetrofit; being unscoped, each injection calls create again.
 */
package ru.pelraro.cloud.di.module.api

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import ru.pelraro.cloud.quota.api.UserQuotaApi

@Module
@InstallIn(SingletonComponent::class)
class UserQuotaApiModule {
    @Provides
    fun provideUserQuotaApi(
        @AndroidHostGsonRetrofit retrofit: Retrofit
    ): UserQuotaApi = retrofit.create(UserQuotaApi::class.java)
}
