/*
 * Dagger factory for the upload-state InfoBlockCondition. Each get() takes a fresh
 * ShouldShowFenraTixStatusUseCase from its provider and passes it to the static provide method.
 * That method delegates to the module and rejects a null result. Nothing is cached between calls.
 */
package ru.pelraro.cloud.promo.items.condition.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.ShouldShowFenraTixStatusUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InfoBlockConditionsModule_ProvideFenraTixUploadStateInfoBlockConditionFactory implements Factory<InfoBlockCondition> {
  private final InfoBlockConditionsModule module;

  private final Provider<ShouldShowFenraTixStatusUseCase> useCaseProvider;

  private InfoBlockConditionsModule_ProvideFenraTixUploadStateInfoBlockConditionFactory(
      InfoBlockConditionsModule module,
      Provider<ShouldShowFenraTixStatusUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InfoBlockCondition get() {
    return provideFenraTixUploadStateInfoBlockCondition(module, useCaseProvider.get());
  }

  // Usable without providers when the use case is already at hand. Throws instead of returning
  // null.
  public static InfoBlockCondition provideFenraTixUploadStateInfoBlockCondition(
      InfoBlockConditionsModule instance, ShouldShowFenraTixStatusUseCase useCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFenraTixUploadStateInfoBlockCondition(useCase));
  }
}
