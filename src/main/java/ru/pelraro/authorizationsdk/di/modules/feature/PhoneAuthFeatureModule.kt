/*
 * Builds the phone-auth network layer. There are three Retrofit variants, all on the same auth
 * base URL with the same JSON converter. They differ only in their call adapter: none,
 * SuccessBodyAdapterFactory, or ApiResultCallAdapterFactory. Also included are API proxies made
 * from whichever Retrofit is passed in, and a CheckPhoneRepository over the phone, token and
 * cookie APIs. A StepHolder is provided for the cloud flow.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import auth.api2.AuthApi
import auth.api2.ExchangeTokenApi
import auth.api2.JsApi
import common.urls.UrlsResolver
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import app.auth.check.AuthState2
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.ApiResultCallAdapterFactory
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.util.log.InternalLogger

internal class PhoneAuthFeatureModule {

    /**
     * Each call returns a new holder starting at AuthState2.Step.Reset, so step state is shared
     * only if the caller reuses one instance.
     */
    fun createCloudFlavor(): StepHolder = StepHolder(AuthState2.Step.Reset)

    fun createCookieApi(
        retrofit: Retrofit,
    ): JsApi = retrofit.create(JsApi::class.java)

    /**
     * Here logging comes only from the call adapter factory, whose logger is tagged
     * "NetworkResponseAdapterFactory". Any HTTP logging depends on the client passed in.
     */
    fun createRetrofitWithLogging(
        urlsResolver: UrlsResolver,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        logger: InternalLogger,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.authUrl)
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(SuccessBodyAdapterFactory(logger.createLogger("NetworkResponseAdapterFactory")))
        .build()

    fun createTokenApi(
        retrofit: Retrofit,
    ): ExchangeTokenApi = retrofit.create(ExchangeTokenApi::class.java)

    /**
     * With no custom call adapter, APIs built from this Retrofit must use return types Retrofit
     * supports by default, such as Call or suspend functions.
     */
    fun createRetrofit(
        urlsResolver: UrlsResolver,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.authUrl)
        .addConverterFactory(jsonConverter)
        .build()

    fun createPhoneApi(
        retrofit: Retrofit,
    ): AuthApi = retrofit.create(AuthApi::class.java)

    /**
     * This differs from createRetrofitWithLogging only in its call adapter,
     * ApiResultCallAdapterFactory, whose logger is tagged
     * "PhoneAuthNetworkResponseAdapterFactory".
     */
    fun createPhoneRetrofit(
        urlsResolver: UrlsResolver,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        logger: InternalLogger,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.authUrl)
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(ApiResultCallAdapterFactory(logger.createLogger("PhoneAuthNetworkResponseAdapterFactory")))
        .build()

    /**
     * Each API's response handling is set by the Retrofit it was created from, so the caller
     * decides this by choosing which Retrofit feeds each create method.
     */
    fun createCheckPhoneRepository(
        phoneApi: AuthApi,
        tokenApi: ExchangeTokenApi,
        cookieApi: JsApi,

    ): CheckPhoneRepository = CheckPhoneRepository(
        cookieApi = cookieApi,
        phoneApi = phoneApi,
        tokenApi = tokenApi,
    )
}
