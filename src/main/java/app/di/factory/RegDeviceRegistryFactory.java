/*
 * Supplies a DeviceParamsBuilder through the device-info module's provideRegDeviceInfo from an
 * app.device DeviceInfo, a RegDeviceInfoProvider, a ContextLabelProvider and ExternalPlatformData.
 * create only stores the module and the four providers. Each get() resolves them left to right and
 * passes them to the static provideRegDeviceRegistry, which null-checks the result. It matches
 * DeviceRegistryFactory except for the second input and the module method.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.device.ContextLabelProvider;
import app.device.DeviceInfo;

import platform.ExternalPlatformData;

import request.DeviceParamsBuilder;

import ru.pelraro.network.utils.device.RegDeviceInfoProvider;

public final class RegDeviceRegistryFactory implements Factory<DeviceParamsBuilder> {
    private final DeviceInfoModule module;

    private final Provider<DeviceInfo> deviceInfoSourceProvider;

    /**
     * This input sets the factory apart from DeviceRegistryFactory; it is the type that
     * RegDeviceInfoProviderFactory supplies.
     */
    private final Provider<RegDeviceInfoProvider> regDeviceInfoProvider;

    /**
     * This provider yields a ContextLabelProvider, which is passed third to the module.
     */
    private final Provider<ContextLabelProvider> storageProvider;

    private final Provider<ExternalPlatformData> settingsProvider;

    private RegDeviceRegistryFactory(
            DeviceInfoModule module,
            Provider<DeviceInfo> deviceInfoSourceProvider,
            Provider<RegDeviceInfoProvider> regDeviceInfoProvider,
            Provider<ContextLabelProvider> storageProvider,
            Provider<ExternalPlatformData> settingsProvider) {
        this.module = module;
        this.deviceInfoSourceProvider = deviceInfoSourceProvider;
        this.regDeviceInfoProvider = regDeviceInfoProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    public static RegDeviceRegistryFactory create(
            DeviceInfoModule module,
            Provider<DeviceInfo> deviceInfoSourceProvider,
            Provider<RegDeviceInfoProvider> regDeviceInfoProvider,
            Provider<ContextLabelProvider> storageProvider,
            Provider<ExternalPlatformData> settingsProvider) {
        return new RegDeviceRegistryFactory(
                module, deviceInfoSourceProvider, regDeviceInfoProvider, storageProvider, settingsProvider);
    }

    /**
     * A null from provideRegDeviceInfo surfaces here as NullPointerException, not later in a
     * consumer.
     */
    public static DeviceParamsBuilder provideRegDeviceRegistry(DeviceInfoModule instance,
            DeviceInfo deviceInfoSource, RegDeviceInfoProvider regDeviceInfoProvider,
            ContextLabelProvider storage, ExternalPlatformData settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideRegDeviceInfo(deviceInfoSource, regDeviceInfoProvider, storage, settings));
    }

    /**
     * Each call builds the result again through the module, and nothing is kept.
     */
    @Override
    public DeviceParamsBuilder get() {
        return provideRegDeviceRegistry(
                module,
                deviceInfoSourceProvider.get(),
                regDeviceInfoProvider.get(),
                storageProvider.get(),
                settingsProvider.get());
    }
}
