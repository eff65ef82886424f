/*
 * Supplies a DeviceInfoProvider built by the device-info module's provideDeviceInfoProvider from a
 * Context and a device.info DeviceInfo. Each get() resolves both providers and passes them through
 * the static provideDeviceInfoProvider, which throws NullPointerException on a null result.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import device.info.DeviceInfo;

import ru.pelraro.network.utils.device.DeviceInfoProvider;

public final class DeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
    private final DeviceInfoModule module;

    private final Provider<Context> contextProvider;

    /**
     * This provider yields the device.info DeviceInfo, not the app.device type of the same simple
     * name that other factories in this package use.
     */
    private final Provider<DeviceInfo> settingsProvider;

    private DeviceInfoProviderFactory(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static DeviceInfoProviderFactory create(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider) {
        return new DeviceInfoProviderFactory(module, contextProvider, settingsProvider);
    }

    public static DeviceInfoProvider provideDeviceInfoProvider(DeviceInfoModule instance,
            Context context, DeviceInfo settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoProvider(context, settings));
    }

    /**
     * The Context provider is queried before the DeviceInfo provider.
     */
    @Override
    public DeviceInfoProvider get() {
        return provideDeviceInfoProvider(module, contextProvider.get(), settingsProvider.get());
    }
}
