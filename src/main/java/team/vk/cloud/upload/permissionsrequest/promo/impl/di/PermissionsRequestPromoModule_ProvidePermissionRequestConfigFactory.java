package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsRequestPromoModule_ProvidePermissionRequestConfigFactory implements Factory<team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private PermissionsRequestPromoModule_ProvidePermissionRequestConfigFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.contextProvider = contextProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig get() {
    return providePermissionRequestConfig(contextProvider.get(), remoteParamsProviderProvider.get());
  }

  public static team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig providePermissionRequestConfig(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoModule.INSTANCE.providePermissionRequestConfig(context, remoteParamsProvider));
  }
}
