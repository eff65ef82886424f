package team.vk.cloud.ai.image.generation.impl.di.singleton;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.aiimage.di.PromoDataStoreModule;

import team.vk.cloud.ai.image.generation.api.data.source.local.AiImageGenerationPromoLocalSource;

/**
 * Supplies an AiImageGenerationPromoLocalSource backed by a Preferences DataStore; the
 * PromoDataStoreModule singleton wraps the DataStore that
 * DataSingletonModule_ProvideDataSourceFactory can supply.
 */
public final class DataSingletonModule_ProvideBelveRiaDataSourceFactory implements Factory<AiImageGenerationPromoLocalSource> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataSingletonModule_ProvideBelveRiaDataSourceFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AiImageGenerationPromoLocalSource get() {
    // The DataStore is resolved on every call, so the local source sees whichever DataStore
    // instance the binding's scope yields.
    return provideBelveRiaDataSource(dataStoreProvider.get());
  }

  public static AiImageGenerationPromoLocalSource provideBelveRiaDataSource(
      DataStore<Preferences> dataStore) {
    // The name provideBelveRiaDataSource is used as it stands; a null from createPromoLocalSource
    // throws.
    return Preconditions.checkNotNullFromProvides(PromoDataStoreModule.INSTANCE.createPromoLocalSource(dataStore));
  }
}
