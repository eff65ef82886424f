package ru.pelraro.cloud.limited.autoupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LimitedAutoUploadModule_ProvideLimitedAutoUploadHelperFactory implements Factory<ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private LimitedAutoUploadModule_ProvideLimitedAutoUploadHelperFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.providerProvider = providerProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper get() {
    return provideLimitedAutoUploadHelper(providerProvider.get(), preferencesProvider.get(), billingProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper provideLimitedAutoUploadHelper(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.billing.Billing billing, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadModule.INSTANCE.provideLimitedAutoUploadHelper(provider, preferences, billing, sourceAccessGate));
  }
}
