package ru.pelraro.cloud.di.module.api

import retrofit2.Retrofit
import ru.pelraro.cloud.quota.api.UserQuotaApi

class UserQuotaApiModule {
    /**
     * Builds the UserQuotaApi proxy from whatever Retrofit instance is injected, so it shares that
     * instance's base URL and converters.
     */
    fun provideUserQuotaApi(
        retrofit: Retrofit
    ): UserQuotaApi = retrofit.create(UserQuotaApi::class.java)
}
