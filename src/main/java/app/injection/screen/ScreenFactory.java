/*
 * Dependency-injection factory that builds an a_2 from a g_2, a b_2 and a LoggerProvider. The
 * constructor and create only store the three providers. get resolves all three on every call and
 * passes them to newInstance, which constructs a new a_2 with the arguments in the order screen,
 * payment, configuration. Nothing is cached here.
 */
package app.injection.screen;

import app.logging2.LoggerProvider;

import com.obvator.welritec.paylibnative.ui.common.b_2;
import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.g_2;
import com.obvator.welritec.paylibnative.ui.screens.invoice.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenFactory implements Factory<a_2> {
  private final Provider<g_2> screenProvider;

  private final Provider<b_2> paymentProvider;

  private final Provider<LoggerProvider> configProvider;

  public ScreenFactory(Provider<g_2> screenProvider,
      Provider<b_2> paymentProvider, Provider<LoggerProvider> configProvider) {
    this.screenProvider = screenProvider;
    this.paymentProvider = paymentProvider;
    this.configProvider = configProvider;
  }

  public static ScreenFactory create(Provider<g_2> screenProvider,
      Provider<b_2> paymentProvider, Provider<LoggerProvider> configProvider) {
    return new ScreenFactory(screenProvider, paymentProvider, configProvider);
  }

  /**
   * Lets callers that already hold the three values build the a_2 without providers. The argument
   * order must match the a_2 constructor.
   */
  public static a_2 newInstance(g_2 screen,
      b_2 payment, LoggerProvider configuration) {
    return new a_2(screen, payment, configuration);
  }

  @Override
  public a_2 get() {
    return newInstance(screenProvider.get(), paymentProvider.get(), configProvider.get());
  }
}
