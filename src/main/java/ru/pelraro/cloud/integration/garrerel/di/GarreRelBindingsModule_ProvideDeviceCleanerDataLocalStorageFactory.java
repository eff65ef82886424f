package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideDeviceCleanerDataLocalStorageFactory implements Factory<team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private GarreRelBindingsModule_ProvideDeviceCleanerDataLocalStorageFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage get() {
    return provideDeviceCleanerDataLocalStorage(contextProvider.get());
  }

  public static team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage provideDeviceCleanerDataLocalStorage(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideDeviceCleanerDataLocalStorage(context));
  }
}
