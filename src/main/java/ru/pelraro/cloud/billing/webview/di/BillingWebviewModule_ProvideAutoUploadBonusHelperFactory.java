package ru.pelraro.cloud.billing.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the auto-upload bonus helper over remote params and preferences.
 */
public final class BillingWebviewModule_ProvideAutoUploadBonusHelperFactory implements Factory<ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private BillingWebviewModule_ProvideAutoUploadBonusHelperFactory(Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper get() {
    return provideAutoUploadBonusHelper(remoteParamsProviderProvider.get(), preferencesProvider.get());
  }

  public static BillingWebviewModule_ProvideAutoUploadBonusHelperFactory create(Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    return new BillingWebviewModule_ProvideAutoUploadBonusHelperFactory(remoteParamsProviderProvider, preferencesProvider);
  }

  public static ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper provideAutoUploadBonusHelper(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(BillingWebviewModule.INSTANCE.provideAutoUploadBonusHelper(remoteParamsProvider, preferences));
  }
}
