/*
 * Supplies a String binding by resolving the DeviceInfo provider on each get() and passing the
 * value to the base module; a null result raises NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import device.info.DeviceInfo;

/**
 * Returns a String from provideDeviceNameFromInfo using the device.info DeviceInfo.
 */
public final class PackageNameFactory implements Factory<String> {
    private final AuthSdkBaseModule module;

    /**
     * This provider yields the device.info DeviceInfo, the same type that
     * DeviceInfoProviderFactory and RegDeviceInfoProviderFactory take.
     */
    private final Provider<DeviceInfo> settingsProvider;

    private PackageNameFactory(AuthSdkBaseModule module,
            Provider<DeviceInfo> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static PackageNameFactory create(AuthSdkBaseModule module,
            Provider<DeviceInfo> settingsProvider) {
        return new PackageNameFactory(module, settingsProvider);
    }

    /**
     * This can be called without a factory instance when a DeviceInfo is already at hand.
     */
    public static String providePackageName(AuthSdkBaseModule instance, DeviceInfo settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceNameFromInfo(settings));
    }

    @Override
    public String get() {
        return providePackageName(module, settingsProvider.get());
    }
}
