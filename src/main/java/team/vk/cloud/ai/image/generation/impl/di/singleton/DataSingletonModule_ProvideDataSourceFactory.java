/*
 * Creates the promo Preferences DataStore from a Context through
 * PromoDataStoreModule.INSTANCE.createDataStore, the store that the promo local source factory
 * consumes.
 */
package team.vk.cloud.ai.image.generation.impl.di.singleton;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.aiimage.di.PromoDataStoreModule;

public final class DataSingletonModule_ProvideDataSourceFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataSingletonModule_ProvideDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Each get() calls createDataStore again with a freshly resolved context; a single store
    // exists only if this binding is scoped.
    return provideDataSource(contextProvider.get());
  }

  public static DataStore<Preferences> provideDataSource(Context context) {
    // A null DataStore is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(PromoDataStoreModule.INSTANCE.createDataStore(context));
  }
}
