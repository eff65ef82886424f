package ru.pelraro.cloud.di.module.interceptor

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import interceptors.InterceptorProviders

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.pelraro.cloud.data.api.ErrorResponseInterceptor
import ru.pelraro.cloud.service.repositories.AuthRepository

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Error response interceptors of the HTTP clients; the unqualified one is the common handler.
 */
@Module
@InstallIn(SingletonComponent::class)
object InterceptorsModule {

    @Provides
    @ErrorInterceptorOkHttp
    fun provideErrorInterceptorOkHttp(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor =
        InterceptorProviders.provideErrorInterceptorOkHttp(remoteParams, authRepository, scope, dispatcher)

    @Provides
    fun provideErrorResponseInterceptor(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor =
        InterceptorProviders.provideErrorResponseInterceptor(remoteParams, authRepository, scope, dispatcher)

    @Provides
    @ErrorResponseInterceptorForOvidius
    fun provideErrorResponseInterceptorForOvidius(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor =
        InterceptorProviders.provideErrorResponseInterceptorForOvidius(remoteParams, authRepository, scope, dispatcher)

    @Provides
    @ErrorResponseInterceptorForR7Office
    fun provideErrorResponseInterceptorForR7Office(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        authRepository: AuthRepository,
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher
    ): ErrorResponseInterceptor =
        InterceptorProviders.provideErrorResponseInterceptorForR7Office(remoteParams, authRepository, scope, dispatcher)
}
