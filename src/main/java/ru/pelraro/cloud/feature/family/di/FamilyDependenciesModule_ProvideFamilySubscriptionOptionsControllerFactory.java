package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilySubscriptionOptionsControllerFactory implements Factory<ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> getFamilyOwnerEmailUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase> isFamilyCalendarAvailableByTariffUseCaseProvider;

  private FamilyDependenciesModule_ProvideFamilySubscriptionOptionsControllerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> getFamilyOwnerEmailUseCaseProvider, dagger.internal.Provider<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider, dagger.internal.Provider<team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase> isFamilyCalendarAvailableByTariffUseCaseProvider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.billingProvider = billingProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.getFamilyOwnerEmailUseCaseProvider = getFamilyOwnerEmailUseCaseProvider;
    this.isFamilyFunctionsAvailableByTariffUseCaseProvider = isFamilyFunctionsAvailableByTariffUseCaseProvider;
    this.isFamilyCalendarAvailableByTariffUseCaseProvider = isFamilyCalendarAvailableByTariffUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController get() {
    return provideFamilySubscriptionOptionsController(providerProvider.get(), provider1Provider.get(), billingProvider.get(), sourceAccessGateProvider.get(), getFamilyOwnerEmailUseCaseProvider.get(), isFamilyFunctionsAvailableByTariffUseCaseProvider.get(), isFamilyCalendarAvailableByTariffUseCaseProvider.get());
  }

  public static ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController provideFamilySubscriptionOptionsController(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, ru.pelraro.cloud.billing.Billing billing, access.SourceAccessGate sourceAccessGate, team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase getFamilyOwnerEmailUseCase, team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase isFamilyFunctionsAvailableByTariffUseCase, team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase isFamilyCalendarAvailableByTariffUseCase) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilySubscriptionOptionsController(provider, provider1, billing, sourceAccessGate, getFamilyOwnerEmailUseCase, isFamilyFunctionsAvailableByTariffUseCase, isFamilyCalendarAvailableByTariffUseCase));
  }
}
