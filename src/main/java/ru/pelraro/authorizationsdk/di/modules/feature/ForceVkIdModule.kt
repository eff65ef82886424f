/*
 * Builds the network stack and interactors for forced VK ID login. A Retrofit on the resolver's
 * base URL gets a JSON converter, a SuccessBodyAdapterFactory and an OkHttpClient that adds
 * logging and retry network interceptors to the base client. The ForceVKIDApi created from that
 * Retrofit feeds ForceVKIDRepositoryImpl, which also takes the secret's scopes and a CSRF token.
 * That repository then backs the forced-login interactor, the login interactor factory and,
 * through that factory, the fast-login button delegate factory. Whether SuperappKit is initialized
 * is read fresh on every access and is never cached.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import app.session.listener.SessionListener
import auth.config2.AuthConfig
import auth.config2.ForceVkIdSecret
import silent.SilentAuthInteractor
import com.vk.superapp.SuperappKit
import common.urls.UrlsResolver
import http.OkhttpClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.feature.forcevkid.data.ForceVKIDApi
import ru.pelraro.authorizationsdk.feature.forcevkid.data.ForceVKIDRepositoryImpl
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractorImpl
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdNoopInteractor
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdLoginInteractorFactory
import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateFactory
import ru.pelraro.util.log.InternalLogger

@Suppress("unused")
internal class ForceVkIdModule {
    /**
     * An inline getter re-runs SuperappKit.isInitialized() on every read, so each use sees the
     * current state rather than a value fixed when the module was made.
     */
    private inline val isSuperappEnabled: Boolean
        get() = SuperappKit.isInitialized()

    fun provideForceVkIdApi(
        retrofit: Retrofit
    ): ForceVKIDApi {
        return retrofit.create(ForceVKIDApi::class.java)
    }

    fun provideForceVkIdInteractor(
        config: AuthConfig,
        repository: ForceVkIdRepository,
        silentProvider: SilentAuthInteractor,
        baseLogger: InternalLogger,
        analytics: SessionListener,
        ioDispatcher: CoroutineDispatcher,
    ): ForceVKIDInteractor {
        // Both checks must pass. If VK ID is off in config, or SuperappKit is not yet initialized
        // at the moment of this call, a ForceVkIdNoopInteractor is returned, so callers get the
        // same interface either way. The choice is made once per call and is not revisited if
        // SuperappKit initializes later.
        return if (config.vkIdConfig.isEnabled && isSuperappEnabled) {
            ForceVKIDInteractorImpl(
                repository = repository,
                silentProvider = silentProvider,
                analytics = analytics,
                ioDispatcher = ioDispatcher,
                baseLogger = baseLogger,
            )
        } else ForceVkIdNoopInteractor()
    }

    fun provideOkHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor,
    ): OkHttpClient {
        // The list order is the order OkHttp runs network interceptors, so the logging interceptor
        // wraps the retry interceptor. No application-level interceptors are added.
        return OkhttpClientFactory(logger).createClient(
            baseOkHttpClient = baseOkHttpClient,
            netInterceptors = listOf(logInterceptor, retryInterceptor),
            interceptors = emptyList()
        )
    }

    fun provideForceVkIdRepository(
        api: ForceVKIDApi,
        forceVKIDSecret: ForceVkIdSecret,
        csrfToken: String,
        baseLogger: InternalLogger,
    ): ForceVkIdRepository {
        // Only the scopes are taken from the secret. The client ID from the same secret goes to
        // the login interactor factory instead.
        return ForceVKIDRepositoryImpl(api, forceVKIDSecret.scopes, csrfToken, baseLogger)
    }

    fun provideRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
        logger: InternalLogger,
    ): Retrofit {

        // Uses baseUrl, unlike the Google cloud Retrofit, which uses externalBaseUrl. Retrofit's
        // builder rejects a base URL that is malformed.
        val baseUrl = urlsResolver.baseUrl

        // The SuccessBodyAdapterFactory gets its own logger tagged
        // "NetworkResponseAdapterFactory", so adapter messages are kept apart from those of the
        // base logger.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(jsonConverter)
            .addCallAdapterFactory(
                SuccessBodyAdapterFactory(
                    logger = logger.createLogger("NetworkResponseAdapterFactory")
                )
            )
            .build()
    }

    fun provideVkIdLoginInteractor(
        repository: ForceVkIdRepository,
        forceVKIDSecret: ForceVkIdSecret,
        baseLogger: InternalLogger,
        analytics: SessionListener,
        ioDispatcher: CoroutineDispatcher,
    ): ForceVkIdLoginInteractorFactory {
        // isInitialized is passed as a lambda over the inline getter, so the factory checks
        // SuperappKit's state each time it calls it. This differs from provideForceVkIdInteractor,
        // which checks only once.
        return ForceVkIdLoginInteractorFactory(
            baseLogger = baseLogger,
            clientId = forceVKIDSecret.clientIdProvider,
            ioDispatcher = ioDispatcher,
            analytics = analytics,
            repository = repository,
            isInitialized = { isSuperappEnabled },
        )
    }

    fun provideVkLoginDelegate(
        forceVkIdIVkLoginInteractorFactory: ForceVkIdLoginInteractorFactory,
        vkAvatarLoaderUseCase: VkAvatarLoaderUseCase,
        forceVKIDAnalytics: SessionListener,
        ioDispatcher: CoroutineDispatcher,
        defDispatcher: CoroutineDispatcher,
        baseLogger: InternalLogger,
    ): FastLoginBtnDelegateFactory {
        // ioDispatcher and defDispatcher share the type CoroutineDispatcher, so the compiler
        // cannot catch them being swapped. The named arguments here and the bindings that supply
        // them must keep the two apart.
        return FastLoginBtnDelegateFactory(
            forceVKIDAnalytics = forceVKIDAnalytics,
            ioDispatcher = ioDispatcher,
            defDispatcher = defDispatcher,
            forceVkIdIVkLoginInteractorFactory = forceVkIdIVkLoginInteractorFactory,
            vkAvatarLoaderUseCase = vkAvatarLoaderUseCase,
            baseLogger = baseLogger,
        )
    }

}
