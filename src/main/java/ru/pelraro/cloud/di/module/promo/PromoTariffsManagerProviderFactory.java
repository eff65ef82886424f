/*
 * Provides a core Provider wrapper for PromoTariffsManager rather than a manager itself: get()
 * resolves a CoroutineScope and a PelsaTecManager and passes them to
 * providesPromoTariffsManagerProvider on the held PromoModule. The core Provider type is imported
 * under the short name, so the Dagger provider fields use their full dagger.internal name to keep
 * the two apart.
 */
package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;

import team.vk.cloud.core.arch.provider.Provider;

public final class PromoTariffsManagerProviderFactory implements Factory<Provider<PromoTariffsManager>> {
  private final PromoModule module;

  private final dagger.internal.Provider<CoroutineScope> scopeProvider;

  private final dagger.internal.Provider<PelsaTecManager> pelsaTecManagerProvider;

  private PromoTariffsManagerProviderFactory(PromoModule module,
      dagger.internal.Provider<CoroutineScope> scopeProvider,
      dagger.internal.Provider<PelsaTecManager> pelsaTecManagerProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.pelsaTecManagerProvider = pelsaTecManagerProvider;
  }

  @Override
  public Provider<PromoTariffsManager> get() {
    // Scope and PelsaTecManager are resolved on each call and handed to the module, which
    // returns a core Provider to be resolved later.
    return providePromoTariffsManagerProvider(module, scopeProvider.get(), pelsaTecManagerProvider.get());
  }

  public static Provider<PromoTariffsManager> providePromoTariffsManagerProvider(PromoModule instance,
      CoroutineScope scope, PelsaTecManager pelsaTecManager) {
    // A null wrapper from the module throws a NullPointerException here, so consumers of the
    // wrapper never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesPromoTariffsManagerProvider(scope, pelsaTecManager));
  }
}
