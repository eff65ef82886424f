/*
 * Dagger factory that asks InfoBlockConditionsModule for the family freemium InfoBlockCondition.
 * Each get() fetches the FamilyFreemiumInteractor and UserInfoProvider from their providers and
 * hands them to the static provide method. That method calls the module and rejects a null result.
 * No instance is cached here.
 */
package ru.pelraro.cloud.promo.items.condition.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;

import team.vk.cloud.core.utils.UserInfoProvider;
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InfoBlockConditionsModule_ProvideFamilyFreemiumInfoBlockConditionFactory implements Factory<InfoBlockCondition> {
  private final InfoBlockConditionsModule module;

  private final Provider<FamilyFreemiumInteractor> interactorProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  private InfoBlockConditionsModule_ProvideFamilyFreemiumInfoBlockConditionFactory(
      InfoBlockConditionsModule module, Provider<FamilyFreemiumInteractor> interactorProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public InfoBlockCondition get() {
    return provideFamilyFreemiumInfoBlockCondition(module, interactorProvider.get(), userInfoProvider.get());
  }

  // Static entry point for already resolved arguments. A null from the module becomes a
  // NullPointerException.
  public static InfoBlockCondition provideFamilyFreemiumInfoBlockCondition(
      InfoBlockConditionsModule instance, FamilyFreemiumInteractor interactor,
      UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyFreemiumInfoBlockCondition(interactor, userInfoProvider));
  }
}
