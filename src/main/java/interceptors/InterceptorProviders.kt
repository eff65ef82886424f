package interceptors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.pelraro.cloud.data.api.ErrorResponseInterceptor
import ru.pelraro.cloud.service.repositories.AuthRepository

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Builds the error response interceptors of the HTTP clients (the plain, OkHttp, Ovidius and R7 Office
 * clients get one each; all four are built alike). Each call gives a new interceptor. The generated
 * factories pass a dispatcher as well; the interceptor runs its work in the given scope, so the
 * dispatcher is accepted and not used.
 */
object InterceptorProviders {

    /** Retries of a request that fails for an expired session before its error is returned. */
    private const val MAX_RETRY = 3

    fun provideErrorInterceptorOkHttp(
        remoteParams: Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor = createInterceptor(remoteParams, authRepository, scope)

    fun provideErrorResponseInterceptor(
        remoteParams: Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor = createInterceptor(remoteParams, authRepository, scope)

    fun provideErrorResponseInterceptorForOvidius(
        remoteParams: Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor = createInterceptor(remoteParams, authRepository, scope)

    fun provideErrorResponseInterceptorForR7Office(
        remoteParams: Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor = createInterceptor(remoteParams, authRepository, scope)

    private fun createInterceptor(
        remoteParams: Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope
    ) = ErrorResponseInterceptor(
        remoteParamsProvider = remoteParams,
        authRepository = authRepository,
        externalScope = scope,
        maxRetry = MAX_RETRY
    )
}
