/*
 * Dagger factory that builds a b_2 from a Config and a LoggerProvider. get() takes one value from
 * each stored provider on every call and hands both to newInstance, so each call yields a new
 * object. create() and the constructor only store the two providers.
 */
package animation;

import app.logging2.LoggerProvider;

import com.obvator.welritec.paylibnative.ui.common.b_2;

import config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonBlockFactory implements Factory<b_2> {
  private final Provider<Config> viewModelProvider;

  private final Provider<LoggerProvider> configProvider;

  public CommonBlockFactory(Provider<Config> viewModelProvider,
      Provider<LoggerProvider> configProvider) {
    this.viewModelProvider = viewModelProvider;
    this.configProvider = configProvider;
  }

  /**
   * Builds without going through providers, passing the arguments straight to the b_2 constructor.
   */
  public static b_2 newInstance(Config viewModel,
      LoggerProvider logger) {
    return new b_2(viewModel, logger);
  }

  public static CommonBlockFactory create(Provider<Config> viewModelProvider,
      Provider<LoggerProvider> configProvider) {
    return new CommonBlockFactory(viewModelProvider, configProvider);
  }

  @Override
  public b_2 get() {
    return newInstance(viewModelProvider.get(), configProvider.get());
  }
}
