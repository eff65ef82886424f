/*
 * Supplies an ErrorResponseInterceptor through provideErrorResponseInterceptor on the shared
 * InterceptorProviders INSTANCE. Its inputs match those of the other interceptor factories in this
 * package exactly. Only the InterceptorProviders method it calls differs, and that method is what
 * separates this binding from theirs. get() resolves the remote-params wrapper, auth repository,
 * coroutine scope and dispatcher on every call and passes them straight through the static method.
 */
package ru.pelraro.cloud.di.module.interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import interceptors.InterceptorProviders;

import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.service.repositories.AuthRepository;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class InterceptorsModule_ProvideErrorResponseInterceptorFactory implements Factory<ErrorResponseInterceptor> {
  /**
   * Resolves to a core Provider wrapper, which is forwarded to InterceptorProviders without being
   * resolved here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InterceptorsModule_ProvideErrorResponseInterceptorFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ErrorResponseInterceptor get() {
    return provideErrorResponseInterceptor(remoteParamsProvider.get(),
        authRepositoryProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static ErrorResponseInterceptor provideErrorResponseInterceptor(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      AuthRepository authRepository, CoroutineScope scope, CoroutineDispatcher dispatcher) {
    // A null from provideErrorResponseInterceptor fails here with a NullPointerException rather
    // than reaching the code that injected the interceptor.
    return Preconditions.checkNotNullFromProvides(InterceptorProviders.INSTANCE.provideErrorResponseInterceptor(remoteParams, authRepository, scope, dispatcher));
  }
}
