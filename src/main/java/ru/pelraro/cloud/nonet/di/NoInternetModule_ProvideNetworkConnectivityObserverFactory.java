/*
 * Supplies a NetworkConnectivityObserver to Dagger. get pulls a Context and a CoroutineDispatcher
 * from its two providers and passes them to the static provideNetworkConnectivityObserver, which
 * delegates to NoInternetModule.INSTANCE. checkNotNullFromProvides makes a null from the module
 * method fail at once instead of being injected.
 */
package ru.pelraro.cloud.nonet.di;


import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.nonet.NetworkConnectivityObserver;

public final class NoInternetModule_ProvideNetworkConnectivityObserverFactory implements Factory<NetworkConnectivityObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private NoInternetModule_ProvideNetworkConnectivityObserverFactory(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public NetworkConnectivityObserver get() {
    // Nothing is cached here, and each get call runs the module method again with freshly provided
    // arguments.
    return provideNetworkConnectivityObserver(contextProvider.get(), dispatcherProvider.get());
  }

  public static NetworkConnectivityObserver provideNetworkConnectivityObserver(Context context,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(NoInternetModule.INSTANCE.provideNetworkConnectivityObserver(context, dispatcher));
  }
}
