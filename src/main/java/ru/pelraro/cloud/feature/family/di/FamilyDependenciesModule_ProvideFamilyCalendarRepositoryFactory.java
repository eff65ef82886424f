package ru.pelraro.cloud.feature.family.di;

import access.SourceAccessGate;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.utils.Preferences;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.family.api.data.FamilyCalendarRepository;
import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase;
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class FamilyDependenciesModule_ProvideFamilyCalendarRepositoryFactory implements Factory<FamilyCalendarRepository> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<SourceAccessGate> isUserPaidUseCaseProvider;

  private final Provider<IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider;

  private final Provider<IsFamilyCalendarAvailableByTariffUseCase> isFamilyCalendarAvailableByTariffUseCaseProvider;

  public FamilyDependenciesModule_ProvideFamilyCalendarRepositoryFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<Billing> billingProvider, Provider<SourceAccessGate> isUserPaidUseCaseProvider,
      Provider<IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider,
      Provider<IsFamilyCalendarAvailableByTariffUseCase> isFamilyCalendarAvailableByTariffUseCaseProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.isUserPaidUseCaseProvider = isUserPaidUseCaseProvider;
    this.isFamilyFunctionsAvailableByTariffUseCaseProvider = isFamilyFunctionsAvailableByTariffUseCaseProvider;
    this.isFamilyCalendarAvailableByTariffUseCaseProvider = isFamilyCalendarAvailableByTariffUseCaseProvider;
  }

  @Override
  public FamilyCalendarRepository get() {
    return provideFamilyCalendarRepository(remoteParamsProvider.get(), preferencesProvider.get(), billingProvider.get(), isUserPaidUseCaseProvider.get(), isFamilyFunctionsAvailableByTariffUseCaseProvider.get(), isFamilyCalendarAvailableByTariffUseCaseProvider.get());
  }

  public static FamilyDependenciesModule_ProvideFamilyCalendarRepositoryFactory create(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<Billing> billingProvider, Provider<SourceAccessGate> isUserPaidUseCaseProvider,
      Provider<IsFamilyFunctionsAvailableByTariffUseCase> isFamilyFunctionsAvailableByTariffUseCaseProvider,
      Provider<IsFamilyCalendarAvailableByTariffUseCase> isFamilyCalendarAvailableByTariffUseCaseProvider) {
    return new FamilyDependenciesModule_ProvideFamilyCalendarRepositoryFactory(remoteParamsProvider, preferencesProvider, billingProvider, isUserPaidUseCaseProvider, isFamilyFunctionsAvailableByTariffUseCaseProvider, isFamilyCalendarAvailableByTariffUseCaseProvider);
  }

  public static FamilyCalendarRepository provideFamilyCalendarRepository(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider, Billing billing,
      SourceAccessGate isUserPaidUseCase,
      IsFamilyFunctionsAvailableByTariffUseCase isFamilyFunctionsAvailableByTariffUseCase,
      IsFamilyCalendarAvailableByTariffUseCase isFamilyCalendarAvailableByTariffUseCase) {
    return Preconditions.checkNotNullFromProvides(FamilyDependenciesModule.INSTANCE.provideFamilyCalendarRepository(remoteParams, preferencesProvider, billing, isUserPaidUseCase, isFamilyFunctionsAvailableByTariffUseCase, isFamilyCalendarAvailableByTariffUseCase));
  }
}
