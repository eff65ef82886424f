package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideAutoUploadBonusInteractorFactory implements Factory<ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private AuthorizedWebViewModule_ProvideAutoUploadBonusInteractorFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.providerProvider = providerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor get() {
    return provideAutoUploadBonusInteractor(providerProvider.get(), preferencesProvider.get());
  }

  public static ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor provideAutoUploadBonusInteractor(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideAutoUploadBonusInteractor(provider, preferences));
  }
}
