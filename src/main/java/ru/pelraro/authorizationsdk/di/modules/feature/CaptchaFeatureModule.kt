/*
 * Provides factory methods for the captcha network stack: an OkHttp client built on a shared base
 * client, a Retrofit on the captcha base URL, a CaptchaApi proxy from that Retrofit, and a
 * CaptchaFetcher wrapping a PikachuCaptchaRepository over the API. Each factory takes the previous
 * step's product as a parameter, so the caller wires them in the order client, Retrofit, API,
 * fetcher.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import captcha.CaptchaFetcher
import common.urls.UrlsResolver
import http.OkhttpClientFactory
import network.interceptor.AuthRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.pikachucaptcha.CaptchaApi
import ru.pelraro.authorizationsdk.data.pikachucaptcha.PikachuCaptchaRepository
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.util.log.InternalLogger

internal class CaptchaFeatureModule {

    /**
     * The interceptors are listed as logging, platform parameters, then signing, so signing comes
     * after platform parameters in the list. No network interceptors are added.
     */
    fun createCaptchaHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        platformParamsInterceptor: AuthRequestInterceptor,
    ): OkHttpClient = OkhttpClientFactory(logger).createClient(
        baseOkHttpClient = baseOkHttpClient,
        interceptors = listOf(
            logInterceptor,
            platformParamsInterceptor,
            SignInterceptor()
        ),
        netInterceptors = emptyList(),
    )

    fun createPikachuCaptchaApi(
        retrofit: Retrofit,
    ): CaptchaApi = retrofit.create(CaptchaApi::class.java)

    /**
     * No converter factory is added, so CaptchaApi methods are limited to Retrofit's built-in body
     * types.
     */
    fun createCaptchaRetrofit(
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.captchaUrl())
        .build()

    fun createPikachuCaptchaRepository(
        resources: Resources,
        pikachuCaptchaApi: CaptchaApi,
    ): CaptchaFetcher = CaptchaFetcher(PikachuCaptchaRepository(resources, pikachuCaptchaApi))
}
