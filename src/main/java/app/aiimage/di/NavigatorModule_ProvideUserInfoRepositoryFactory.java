package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideUserInfoRepositoryFactory implements Factory<team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private NavigatorModule_ProvideUserInfoRepositoryFactory(dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.billingProvider = billingProvider;
    this.providerProvider = providerProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository get() {
    return provideUserInfoRepository(overquotaHelperProvider.get(), billingProvider.get(), providerProvider.get(), sourceAccessGateProvider.get());
  }

  public static team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository provideUserInfoRepository(ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.billing.Billing billing, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.NavigatorModule.INSTANCE.provideUserInfoRepository(overquotaHelper, billing, provider, sourceAccessGate));
  }
}
