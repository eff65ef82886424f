/*
 * Supplies PromoTimeSpentDataSource. It takes the preferences DataStore from its provider and
 * passes it to PromoDataModule.INSTANCE.provideTimeSpentDataSource. This factory sits downstream
 * of the DataStore factory.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import promo3.PromoDataModule;

import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentDataSource;

public final class DataModule_ProvidePermissionPromoDataSourceFactory implements
        Factory<PromoTimeSpentDataSource> {
    /**
     * Provides the DataStore that backs the data source. It is read again on every get().
     */
    private final Provider<DataStore<Preferences>> dataStoreProvider;

    private DataModule_ProvidePermissionPromoDataSourceFactory(Provider<DataStore<Preferences>> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    public static PromoTimeSpentDataSource providePermissionPromoDataSource(
        DataStore<Preferences> dataStore) {
        // A null result from provideTimeSpentDataSource throws a NullPointerException here instead
        // of reaching consumers.
        return Preconditions.checkNotNullFromProvides(PromoDataModule.INSTANCE.provideTimeSpentDataSource(dataStore));
    }

    @Override
    public PromoTimeSpentDataSource get() {
        // Fetches the store first, then builds the data source from it, once per call.
        return providePermissionPromoDataSource(dataStoreProvider.get());
    }
}
