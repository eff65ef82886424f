/*
 * Supplies the preferences DataStore. get() takes a Context from its provider and passes it to
 * PromoDataModule.INSTANCE.provideDataStore, rejecting a null result.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import promo3.PromoDataModule;

public final class DataModule_ProvideDataSourceFactory implements Factory<DataStore<Preferences>> {
    /**
     * The Context is fetched again on each get(), never stored here.
     */
    private final Provider<Context> contextProvider;

    private DataModule_ProvideDataSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DataStore<Preferences> provideDataSource(Context context) {
        return Preconditions.checkNotNullFromProvides(PromoDataModule.INSTANCE.provideDataStore(context));
    }

    @Override
    public DataStore<Preferences> get() {
        // Each call builds a new DataStore request through provideDataStore. Whether calls share
        // one store depends on that method or on scoping elsewhere.
        return provideDataSource(contextProvider.get());
    }
}
