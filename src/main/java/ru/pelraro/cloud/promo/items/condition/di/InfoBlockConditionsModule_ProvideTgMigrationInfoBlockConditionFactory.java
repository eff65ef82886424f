/*
 * Dagger factory that obtains the InfoBlockCondition named for migration from
 * InfoBlockConditionsModule. Each get() resolves the FenraTixInteractor, a CoroutineDispatcher and
 * a CoroutineScope from their providers and passes them to the static provide method. That method
 * calls the module and rejects null. The scope comes from the graph; this factory neither creates
 * nor cancels it.
 */
package ru.pelraro.cloud.promo.items.condition.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;

import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InfoBlockConditionsModule_ProvideTgMigrationInfoBlockConditionFactory implements Factory<InfoBlockCondition> {
  private final InfoBlockConditionsModule module;

  private final Provider<FenraTixInteractor> interactorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  // Keeps the providers unread until get().
  private InfoBlockConditionsModule_ProvideTgMigrationInfoBlockConditionFactory(
      InfoBlockConditionsModule module, Provider<FenraTixInteractor> interactorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public InfoBlockCondition get() {
    return provideTgMigrationInfoBlockCondition(module, interactorProvider.get(), dispatcherProvider.get(), scopeProvider.get());
  }

  // Public static path for callers with resolved dependencies. A null module result throws
  // NullPointerException.
  public static InfoBlockCondition provideTgMigrationInfoBlockCondition(
      InfoBlockConditionsModule instance, FenraTixInteractor interactor,
      CoroutineDispatcher dispatcher, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.provideTgMigrationInfoBlockCondition(interactor, dispatcher, scope));
  }
}
