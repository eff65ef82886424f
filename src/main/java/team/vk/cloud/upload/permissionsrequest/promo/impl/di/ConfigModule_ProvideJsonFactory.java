/*
 * Supplies a kotlinx Json instance from PromoConfigProvider.INSTANCE.createJson. Each get() calls
 * createJson again, and a null result fails with a NullPointerException.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import promo3.PromoConfigProvider;

public final class ConfigModule_ProvideJsonFactory implements Factory<Json> {
    public static Json provideJson() {
        return Preconditions.checkNotNullFromProvides(PromoConfigProvider.INSTANCE.createJson());
    }

    @Override
    public Json get() {
        return provideJson();
    }
}
