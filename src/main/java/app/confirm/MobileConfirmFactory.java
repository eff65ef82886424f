/*
 * Dagger factory that builds a_2 from two providers, one for g_2 and one for b_2. create() wraps
 * the providers in a new factory. get() takes one value from each provider and passes them to
 * newInstance(), which calls the a_2 constructor.
 */
package app.confirm;

import com.obvator.welritec.paylibnative.ui.common.b_2;
import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.g_2;
import com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileConfirmFactory implements Factory<a_2> {
  private final Provider<g_2> rootContainerProvider;

  private final Provider<b_2> commonProvider;

  public MobileConfirmFactory(
      Provider<g_2> rootContainerProvider,
      Provider<b_2> commonProvider) {
    this.rootContainerProvider = rootContainerProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public a_2 get() {
    // Both providers are asked again on each call, so whether the same g_2 and b_2 are reused
    // depends on how those providers are scoped.
    return newInstance(rootContainerProvider.get(), commonProvider.get());
  }

  public static MobileConfirmFactory create(Provider<g_2> rootContainerProvider,
                                            Provider<b_2> commonProvider) {
    return new MobileConfirmFactory(rootContainerProvider, commonProvider);
  }

  public static a_2 newInstance(g_2 rootContainer,
                                b_2 common) {
    return new a_2(rootContainer, common);
  }
}
