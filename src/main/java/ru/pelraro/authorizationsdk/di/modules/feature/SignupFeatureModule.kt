/*
 * Wires the registration flow from two OkHttp clients with identical interceptor lists, three
 * Retrofit builders, API proxies, mappers, repositories and use cases. In one path, SignupApi and
 * AfterRegAuthApi feed SignupRepositoryImpl together with SignupRequestMapper and
 * SignupResultMapper, which itself wraps ErrorMapper. Both SignupUseCase and CheckEmailUseCase
 * wrap a SignupRepository. In a separate path, RegistrationApi and SignupDataMapper feed
 * SignupDataRepositoryImpl, which SignupDataFacade exposes. Each method builds a new object from
 * its parameters and keeps no state of its own.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import auth.signup.ErrorMapper
import auth.signup.SignupDataMapper
import auth.signup.SignupRequestMapper
import signupmapper.SignupResultMapper
import common.urls.UrlsResolver
import http.OkhttpClientFactory
import network.interceptor.AuthRequestInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import api.signup.AfterRegAuthApi
import api.signup.RegistrationApi
import registration.SignupApi
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.client.calladapter.SuccessBodyAdapterFactory
import ru.pelraro.authorizationsdk.feature.registration.data.SignupDataRepositoryImpl
import ru.pelraro.authorizationsdk.feature.registration.data.SignupRepositoryImpl
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.CheckEmailUseCase
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupRepository
import ru.pelraro.authorizationsdk.feature.registration.domain.signup.SignupUseCase
import ru.pelraro.network.utils.sign.SignInterceptor
import ru.pelraro.util.log.InternalLogger
import signupdata.SignupDataFacade
import signupdata.SignupDataRepository

class SignupFeatureModule {
    fun createAfterRegAuthApi(
        retrofit: Retrofit,
    ): AfterRegAuthApi = retrofit.create(AfterRegAuthApi::class.java)

    /**
     * Targets the registrationUrl() base with the JSON converter. It adds a
     * SuccessBodyAdapterFactory whose logger is tagged "NetworkResponseAdapterFactory", so APIs
     * built from it can use that adapter's return types.
     */
    fun createSignupLoggingRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
        logger: InternalLogger,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(urlsResolver.registrationUrl())
        .client(okHttpClient)
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(SuccessBodyAdapterFactory(logger.createLogger("NetworkResponseAdapterFactory")))
        .build()

    fun createSignupDataStore(
        repository: SignupDataRepository,
    ): SignupDataFacade = SignupDataFacade(repository)

    fun createSignupApi(
        retrofit: Retrofit,
    ): SignupApi = retrofit.create(SignupApi::class.java)

    /**
     * The RegistrationApi comes from createAuthApi, so its response handling follows whichever
     * Retrofit was passed there.
     */
    fun createSignupDataRepository(
        api: RegistrationApi,
        mapper: SignupDataMapper,
        logger: InternalLogger,
    ): SignupDataRepository = SignupDataRepositoryImpl(
        api = api,
        mapper = mapper,
        baseLogger = logger
    )

    fun createSignupErrorMapper(): ErrorMapper = ErrorMapper()

    /**
     * Retry comes last in the interceptor list, after signing. If the factory applies interceptors
     * in list order, a retry re-sends the already signed request instead of signing it again.
     */
    fun createSignupLoggingHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        platformParamsInterceptor: AuthRequestInterceptor,
        retryInterceptor: Interceptor,
    ): OkHttpClient = OkhttpClientFactory(logger).createClient(
        baseOkHttpClient = baseOkHttpClient,
        interceptors = listOf(
            logInterceptor,
            platformParamsInterceptor,
            SignInterceptor(),
            retryInterceptor,
        ),
        netInterceptors = emptyList(),
    )

    fun createSignupParamsMapper(
        logger: InternalLogger,
    ): SignupRequestMapper = SignupRequestMapper(logger)

    fun createAuthApi(
        retrofit: Retrofit,
    ): RegistrationApi = retrofit.create(RegistrationApi::class.java)

    fun createSignupDataMapper(): SignupDataMapper = SignupDataMapper()

    /**
     * Arguments go in positionally as api, afterRegAuthApi, paramsMapper, resultMapper. The two
     * mappers are swapped relative to this method's parameter order, so the constructor's order
     * governs.
     */
    fun createSignupRepository(
        api: SignupApi,
        afterRegAuthApi: AfterRegAuthApi,
        resultMapper: SignupResultMapper,
        paramsMapper: SignupRequestMapper,
        logger: InternalLogger,
    ): SignupRepository = SignupRepositoryImpl(
        api, afterRegAuthApi, paramsMapper, resultMapper,
        baseLogger = logger
    )

    /**
     * The supplied ErrorMapper is handed to the result mapper, so it shapes the error results that
     * the repository returns.
     */
    fun createSignupResultMapper(
        signupErrorMapper: ErrorMapper,
        logger: InternalLogger,
    ): SignupResultMapper = SignupResultMapper(
        signupErrorMapper = signupErrorMapper,
        logger = logger
    )

    /**
     * Has neither a converter nor a call adapter, so APIs built from it are limited to Retrofit's
     * built-in types and Call-style returns.
     */
    fun createSignupBaseRetrofit(
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.registrationUrl())
        .build()

    fun createSignupUseCase(
        repository: SignupRepository,
    ): SignupUseCase = SignupUseCase(repository)

    /**
     * Takes the same inputs and uses the same interceptor order as createSignupLoggingHttpClient;
     * which one a Retrofit receives is decided by the caller.
     */
    fun createSignupHttpClient(
        logger: InternalLogger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        platformParamsInterceptor: AuthRequestInterceptor,
        retryInterceptor: Interceptor,
    ): OkHttpClient = OkhttpClientFactory(logger).createClient(
        baseOkHttpClient = baseOkHttpClient,
        interceptors = listOf(
            logInterceptor,
            platformParamsInterceptor,
            SignInterceptor(),
            retryInterceptor
        ),
        netInterceptors = emptyList(),
    )

    /**
     * This is the only builder here that targets the signupUrl property; the other two use
     * registrationUrl().
     */
    fun createSignupRetrofit(
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient,
        urlsResolver: UrlsResolver,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(urlsResolver.signupUrl)
        .addConverterFactory(jsonConverter)
        .build()

    /**
     * The email check takes a SignupRepository, the same type SignupUseCase wraps, rather than a
     * dedicated validation API.
     */
    fun createSignupValidator(
        repository: SignupRepository,
    ): CheckEmailUseCase = CheckEmailUseCase(repository)

}
