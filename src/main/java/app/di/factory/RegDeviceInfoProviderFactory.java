/*
 * Supplies a RegDeviceInfoProvider built by the device-info module's provideRegDeviceInfoProvider
 * from a Context and a device.info DeviceInfo. It takes the same two inputs as
 * DeviceInfoProviderFactory but calls a different module method and yields a different type. Each
 * get() resolves both providers, and the static helper throws NullPointerException on a null
 * result.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import device.info.DeviceInfo;

import ru.pelraro.network.utils.device.RegDeviceInfoProvider;

public final class RegDeviceInfoProviderFactory implements Factory<RegDeviceInfoProvider> {
    private final DeviceInfoModule module;

    private final Provider<Context> contextProvider;

    /**
     * This provider yields the device.info DeviceInfo, not the app.device type of the same simple
     * name.
     */
    private final Provider<DeviceInfo> settingsProvider;

    private RegDeviceInfoProviderFactory(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static RegDeviceInfoProviderFactory create(
            DeviceInfoModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider) {
        return new RegDeviceInfoProviderFactory(module, contextProvider, settingsProvider);
    }

    public static RegDeviceInfoProvider provideRegDeviceInfoProvider(DeviceInfoModule instance,
            Context context, DeviceInfo settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideRegDeviceInfoProvider(context, settings));
    }

    @Override
    public RegDeviceInfoProvider get() {
        return provideRegDeviceInfoProvider(module, contextProvider.get(), settingsProvider.get());
    }
}
