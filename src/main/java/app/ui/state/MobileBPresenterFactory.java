/*
 * Dagger factory that builds a new a_2 from one g_2 and one b_2, taking both from their providers
 * on each get. create only wraps the providers, so nothing is resolved until get runs.
 */
package app.ui.state;

import com.obvator.welritec.paylibnative.ui.common.b_2;
import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.g_2;
import com.obvator.welritec.paylibnative.ui.screens.mobileb.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileBPresenterFactory implements Factory<a_2> {
  private final Provider<g_2> rootContainerProvider;

  private final Provider<b_2> commonProvider;

  public MobileBPresenterFactory(Provider<g_2> rootContainerProvider,
      Provider<b_2> commonProvider) {
    this.rootContainerProvider = rootContainerProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public a_2 get() {
    // There is no caching here: each call asks both providers again and constructs a fresh
    // instance.
    return newInstance(rootContainerProvider.get(), commonProvider.get());
  }

  public static MobileBPresenterFactory create(Provider<g_2> rootContainerProvider,
      Provider<b_2> commonProvider) {
    return new MobileBPresenterFactory(rootContainerProvider, commonProvider);
  }

  /**
   * Builds the instance directly from values the caller already holds, without going through
   * providers.
   */
  public static a_2 newInstance(g_2 rootContainer,
      b_2 common) {
    return new a_2(rootContainer, common);
  }
}
