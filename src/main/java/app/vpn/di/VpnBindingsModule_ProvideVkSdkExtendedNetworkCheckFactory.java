package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideVkSdkExtendedNetworkCheckFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private VpnBindingsModule_ProvideVkSdkExtendedNetworkCheckFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck get() {
    return provideVkSdkExtendedNetworkCheck(contextProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck provideVkSdkExtendedNetworkCheck(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideVkSdkExtendedNetworkCheck(context));
  }
}
