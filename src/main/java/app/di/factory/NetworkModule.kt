/*
 * Builds the HTTP stack for image loading in a chain. The OkHttp client gets logging and signing
 * interceptors, Retrofit is built on that client with the resolved base URL, ImageLoadApi is
 * created from Retrofit, and the API is wrapped in a repository and then an avatar loader.
 */
package app.di.factory

import app.auth.avatar.AvatarImageLoader
import http.OkhttpClientFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.data.common.image.ImageLoadApi
import ru.pelraro.authorizationsdk.data.common.image.ImageLoadRepository
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.util.log.InternalLogger
import common.urls.UrlsResolver

class NetworkModule {

    fun imageLoadInteractor(
        imageLoadApi: ImageLoadApi,
        userAgent: String,
        resources: Resources,
        logger: InternalLogger,
    ): AvatarImageLoader {
        // Gives the repository its own logger tagged "ImageLoadRepository", along with the API,
        // resources and user agent.
        val repository = ImageLoadRepository(
            logger.createLogger("ImageLoadRepository"),
            imageLoadApi,
            resources,
            userAgent,
        )
        return AvatarImageLoader(repository)
    }

    fun provideImageLoadApi(retrofit: Retrofit): ImageLoadApi = retrofit.create(ImageLoadApi::class.java)

    /**
     * The logging interceptor comes first and the signing interceptor second, and no network
     * interceptors are added.
     */
    fun provideOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient =
        OkhttpClientFactory(logger).createClient(
            baseOkHttpClient = baseOkHttpClient,
            interceptors = listOf(logInterceptor, SignInterceptor()),
            netInterceptors = emptyList(),
        )

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so baseHostUrl must keep its
     * trailing slash or build() fails.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
    ): Retrofit =
        Retrofit.Builder().client(okHttpClient).baseUrl(urlsResolver.baseHostUrl).build()


}
