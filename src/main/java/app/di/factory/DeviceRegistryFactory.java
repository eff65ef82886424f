/*
 * Supplies a DeviceParamsBuilder from four inputs: an app.device DeviceInfo, a DeviceInfoProvider,
 * a ContextLabelProvider and ExternalPlatformData, which the device-info module's
 * provideDeviceInfo combines. Each get() resolves the four providers left to right and passes them
 * to the static provideDeviceRegistry, which null-checks the module's result.
 * RegDeviceRegistryFactory builds the same result type through provideRegDeviceInfo with a
 * RegDeviceInfoProvider in the second slot.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.device.ContextLabelProvider;
import app.device.DeviceInfo;

import platform.ExternalPlatformData;

import request.DeviceParamsBuilder;

import ru.pelraro.network.utils.device.DeviceInfoProvider;

public final class DeviceRegistryFactory implements Factory<DeviceParamsBuilder> {
    private final DeviceInfoModule module;

    /**
     * This is the app.device DeviceInfo, the type that AccountStorageFactory supplies in this
     * package.
     */
    private final Provider<DeviceInfo> deviceInfoSourceProvider;

    private final Provider<DeviceInfoProvider> deviceInfoProvider;

    private final Provider<ContextLabelProvider> storageProvider;

    private final Provider<ExternalPlatformData> settingsProvider;

    private DeviceRegistryFactory(
            DeviceInfoModule module,
            Provider<DeviceInfo> deviceInfoSourceProvider,
            Provider<DeviceInfoProvider> deviceInfoProvider,
            Provider<ContextLabelProvider> storageProvider,
            Provider<ExternalPlatformData> settingsProvider) {
        this.module = module;
        this.deviceInfoSourceProvider = deviceInfoSourceProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    public static DeviceRegistryFactory create(
            DeviceInfoModule module,
            Provider<DeviceInfo> deviceInfoSourceProvider,
            Provider<DeviceInfoProvider> deviceInfoProvider,
            Provider<ContextLabelProvider> storageProvider,
            Provider<ExternalPlatformData> settingsProvider) {
        return new DeviceRegistryFactory(
                module, deviceInfoSourceProvider, deviceInfoProvider, storageProvider, settingsProvider);
    }

    /**
     * A null from provideDeviceInfo raises NullPointerException instead of being returned.
     */
    public static DeviceParamsBuilder provideDeviceRegistry(DeviceInfoModule instance,
            DeviceInfo deviceInfoSource, DeviceInfoProvider deviceInfoProvider,
            ContextLabelProvider storage, ExternalPlatformData settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo(deviceInfoSource, deviceInfoProvider, storage, settings));
    }

    /**
     * Nothing is cached, so each call builds the result again through the module.
     */
    @Override
    public DeviceParamsBuilder get() {
        return provideDeviceRegistry(
                module,
                deviceInfoSourceProvider.get(),
                deviceInfoProvider.get(),
                storageProvider.get(),
                settingsProvider.get());
    }
}
