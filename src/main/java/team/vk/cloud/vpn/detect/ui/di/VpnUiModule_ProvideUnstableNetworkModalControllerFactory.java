/*
 * Dagger factory that exposes a KbhModalController as an UnstableNetworkModalController by passing
 * it through UnstableNetworkModalAdapter.INSTANCE.toUnstableNetworkModal. The controller is
 * resolved from its provider on each get(), and the adapter's result is checked for null before it
 * is returned.
 */
package team.vk.cloud.vpn.detect.ui.di;

import network.kbh.UnstableNetworkModalAdapter;

import com.vk.network.unstable.config.UnstableNetworkModalController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.vpn.detect.ui.KbhModalController;

public final class VpnUiModule_ProvideUnstableNetworkModalControllerFactory implements Factory<UnstableNetworkModalController> {
  private final Provider<KbhModalController> controllerProvider;

  private VpnUiModule_ProvideUnstableNetworkModalControllerFactory(
      Provider<KbhModalController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public UnstableNetworkModalController get() {
    return provideUnstableNetworkModalController(controllerProvider.get());
  }

  public static UnstableNetworkModalController provideUnstableNetworkModalController(
      KbhModalController controller) {
    // Whatever the adapter returns is the object that consumers of UnstableNetworkModalController
    // receive; a null result throws here.
    return Preconditions.checkNotNullFromProvides(UnstableNetworkModalAdapter.INSTANCE.toUnstableNetworkModal(controller));
  }
}
