package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideKbhSdkInitializerFactory implements Factory<team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer> {
  private final dagger.internal.Provider<android.app.Application> applicationProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck> kbhExtendedNetworkCheckProvider;

  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck> vkSdkExtendedNetworkCheckProvider;

  private final dagger.internal.Provider<com.vk.network.unstable.config.UnstableNetworkModalController> unstableNetworkModalControllerProvider;

  private VpnBindingsModule_ProvideKbhSdkInitializerFactory(dagger.internal.Provider<android.app.Application> applicationProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck> kbhExtendedNetworkCheckProvider, dagger.internal.Provider<team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck> vkSdkExtendedNetworkCheckProvider, dagger.internal.Provider<com.vk.network.unstable.config.UnstableNetworkModalController> unstableNetworkModalControllerProvider) {
    this.applicationProvider = applicationProvider;
    this.providerProvider = providerProvider;
    this.kbhExtendedNetworkCheckProvider = kbhExtendedNetworkCheckProvider;
    this.vkSdkExtendedNetworkCheckProvider = vkSdkExtendedNetworkCheckProvider;
    this.unstableNetworkModalControllerProvider = unstableNetworkModalControllerProvider;
  }

  @Override
  public team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer get() {
    return provideKbhSdkInitializer(applicationProvider.get(), providerProvider.get(), kbhExtendedNetworkCheckProvider.get(), vkSdkExtendedNetworkCheckProvider.get(), unstableNetworkModalControllerProvider.get());
  }

  public static team.vk.cloud.vpn.detect.impl.data.KbhSdkInitializer provideKbhSdkInitializer(android.app.Application application, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.vpn.detect.impl.data.KbhExtendedNetworkCheck kbhExtendedNetworkCheck, team.vk.cloud.vpn.detect.impl.data.VkSdkExtendedNetworkCheck vkSdkExtendedNetworkCheck, com.vk.network.unstable.config.UnstableNetworkModalController unstableNetworkModalController) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideKbhSdkInitializer(application, provider, kbhExtendedNetworkCheck, vkSdkExtendedNetworkCheck, unstableNetworkModalController));
  }
}
