package app.paywall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallLauncherModule_ProvidePaywallLauncherFactory implements Factory<paywall.PaywallLauncher> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private PaywallLauncherModule_ProvidePaywallLauncherFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public paywall.PaywallLauncher get() {
    return providePaywallLauncher(providerProvider.get());
  }

  public static paywall.PaywallLauncher providePaywallLauncher(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(app.paywall.PaywallLauncherModule.INSTANCE.providePaywallLauncher(provider));
  }
}
