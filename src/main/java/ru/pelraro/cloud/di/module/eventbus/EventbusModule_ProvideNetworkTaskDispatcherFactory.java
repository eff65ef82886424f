/*
 * Supplies a NetworkTaskDispatcher to the dependency graph. It takes a Context and a
 * UserAgentProvider from their injected providers and passes both to
 * EventbusModule.provideNetworkTaskDispatcher. The factory keeps no instance of its own, so every
 * get() call runs the module method again.
 */
package ru.pelraro.cloud.di.module.eventbus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class EventbusModule_ProvideNetworkTaskDispatcherFactory implements Factory<NetworkTaskDispatcher> {
  private final EventbusModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private EventbusModule_ProvideNetworkTaskDispatcherFactory(EventbusModule module,
      Provider<Context> contextProvider, Provider<UserAgentProvider> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public NetworkTaskDispatcher get() {
    // Both dependencies are read at call time, not when the factory is built, and in the module
    // method's argument order: the context first, then the user agent provider.
    return provideNetworkTaskDispatcher(module, contextProvider.get(), userAgentProvider.get());
  }

  public static NetworkTaskDispatcher provideNetworkTaskDispatcher(EventbusModule instance,
      Context context, UserAgentProvider userAgentProvider) {
    // Callers that already hold the arguments can use this static path and skip the providers. A
    // null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkTaskDispatcher(context, userAgentProvider));
  }
}
