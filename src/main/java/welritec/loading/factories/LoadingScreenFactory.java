/*
 * Dagger factory that builds a_2 objects from a g_2 and a b_2, each pulled from its own provider.
 * get asks both providers on every call and passes their values to newInstance, so each call
 * constructs a fresh a_2. create wraps the two providers in a new factory, and newInstance builds
 * directly from ready values.
 */
package welritec.loading.factories;

import com.obvator.welritec.paylibnative.ui.rootcontainer.internaldi.g_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingScreenFactory implements Factory<com.obvator.welritec.paylibnative.ui.screens.loading.a_2> {
  private final Provider<g_2> rootContainerProvider;

  private final Provider<com.obvator.welritec.paylibnative.ui.common.b_2> commonProvider;

  public LoadingScreenFactory(Provider<g_2> rootContainerProvider,
      Provider<com.obvator.welritec.paylibnative.ui.common.b_2> commonProvider) {
    this.rootContainerProvider = rootContainerProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public com.obvator.welritec.paylibnative.ui.screens.loading.a_2 get() {
    // Unscoped providers hand out new dependencies on each call as well.
    return newInstance(rootContainerProvider.get(), commonProvider.get());
  }

  public static LoadingScreenFactory create(Provider<g_2> rootContainerProvider,
      Provider<com.obvator.welritec.paylibnative.ui.common.b_2> commonProvider) {
    return new LoadingScreenFactory(rootContainerProvider, commonProvider);
  }

  public static com.obvator.welritec.paylibnative.ui.screens.loading.a_2 newInstance(
      g_2 rootContainer, com.obvator.welritec.paylibnative.ui.common.b_2 common) {
    return new com.obvator.welritec.paylibnative.ui.screens.loading.a_2(rootContainer, common);
  }
}
