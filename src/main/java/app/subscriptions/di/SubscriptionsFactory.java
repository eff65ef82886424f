/*
 * Builds an a_2 from an AddToUserAlbumState, an f_2, an AppStringFormat and a LoggerProvider,
 * resolving all four injected javax.inject providers on each get(). Its AddToUserAlbumState input
 * type is what ComponentFactory produces.
 */
package app.subscriptions.di;

import app.logging2.LoggerProvider;
import app.serialization2.AppStringFormat;
import com.obvator.welritec.paylibpayment.impl.domain.network.data.f_2;
import com.obvator.welritec.paylibpayment.impl.domain.network.subscriptions.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsFactory implements Factory<a_2> {
  private final Provider<AddToUserAlbumState> componentProvider;

  private final Provider<f_2> repositoryProvider;

  private final Provider<AppStringFormat> configProvider;

  /**
   * Despite its name, this supplies a LoggerProvider; configProvider likewise supplies an
   * AppStringFormat.
   */
  private final Provider<LoggerProvider> dispatcherProvider;

  /**
   * create() wraps this constructor with identical arguments.
   */
  public SubscriptionsFactory(Provider<AddToUserAlbumState> componentProvider,
      Provider<f_2> repositoryProvider, Provider<AppStringFormat> configProvider,
      Provider<LoggerProvider> dispatcherProvider) {
    this.componentProvider = componentProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public a_2 get() {
    // Providers are resolved in constructor order before newInstance runs, so a failure in any of
    // them stops the a_2 from being built; nothing is cached between calls.
    return newInstance(componentProvider.get(), repositoryProvider.get(), configProvider.get(), dispatcherProvider.get());
  }

  public static SubscriptionsFactory create(Provider<AddToUserAlbumState> componentProvider,
      Provider<f_2> repositoryProvider, Provider<AppStringFormat> configProvider,
      Provider<LoggerProvider> dispatcherProvider) {
    return new SubscriptionsFactory(componentProvider, repositoryProvider, configProvider, dispatcherProvider);
  }

  public static a_2 newInstance(AddToUserAlbumState component, f_2 repository, AppStringFormat config, LoggerProvider dispatcher) {
    return new a_2(component, repository, config, dispatcher);
  }
}
