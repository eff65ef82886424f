package app.vpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory implements Factory<com.vk.network.unstable.config.UnstableNetworkModalController> {
  private final dagger.internal.Provider<team.vk.cloud.vpn.detect.ui.KbhModalController> controllerProvider;

  private VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory(dagger.internal.Provider<team.vk.cloud.vpn.detect.ui.KbhModalController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public com.vk.network.unstable.config.UnstableNetworkModalController get() {
    return provideUnstableNetworkModalController(controllerProvider.get());
  }

  public static VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory create(dagger.internal.Provider<team.vk.cloud.vpn.detect.ui.KbhModalController> controllerProvider) {
    return new VpnBindingsModule_ProvideUnstableNetworkModalControllerFactory(controllerProvider);
  }

  public static com.vk.network.unstable.config.UnstableNetworkModalController provideUnstableNetworkModalController(team.vk.cloud.vpn.detect.ui.KbhModalController controller) {
    return Preconditions.checkNotNullFromProvides(app.vpn.di.VpnBindingsModule.INSTANCE.provideUnstableNetworkModalController(controller));
  }
}
