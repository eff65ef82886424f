/*
 * Supplies PermissionRequestConfig. get() takes a PermissionsRequestPromoConfigFactory from its
 * provider and passes it to PromoConfigProvider.INSTANCE.provideConfig. The static method lets a
 * caller supply the factory directly.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import promo3.PromoConfigProvider;

import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig;
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionsRequestPromoConfigFactory;

public final class ConfigModule_ProvidePermissionRequestConfigFactory implements
        Factory<PermissionRequestConfig> {
    /**
     * Read again on every get(), so each config is built from whatever factory instance the
     * provider returns at that moment.
     */
    private final Provider<PermissionsRequestPromoConfigFactory> configFactoryProvider;

    private ConfigModule_ProvidePermissionRequestConfigFactory(Provider<PermissionsRequestPromoConfigFactory> configFactoryProvider) {
        this.configFactoryProvider = configFactoryProvider;
    }

    public static PermissionRequestConfig providePermissionRequestConfig(
        PermissionsRequestPromoConfigFactory configFactory) {
        // checkNotNullFromProvides throws a NullPointerException if provideConfig returns null, so
        // consumers never receive a null config.
        return Preconditions.checkNotNullFromProvides(PromoConfigProvider.INSTANCE.provideConfig(configFactory));
    }

    @Override
    public PermissionRequestConfig get() {
        // No caching happens here: two get() calls mean two provider lookups and two provideConfig
        // calls.
        return providePermissionRequestConfig(configFactoryProvider.get());
    }
}
