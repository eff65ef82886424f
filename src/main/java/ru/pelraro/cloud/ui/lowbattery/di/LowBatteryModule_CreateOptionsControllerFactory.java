package ru.pelraro.cloud.ui.lowbattery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LowBatteryModule_CreateOptionsControllerFactory implements Factory<ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController> {
  private final LowBatteryModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private LowBatteryModule_CreateOptionsControllerFactory(LowBatteryModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.module = module;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController get() {
    return createOptionsController(module, remoteParamsProviderProvider.get());
  }

  public static ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController createOptionsController(LowBatteryModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createOptionsController(remoteParamsProvider));
  }
}
