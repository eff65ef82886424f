/*
 * Supplies a ReturnParamsStore from SessionRestoreModule.provideSessionRestoreStore, which takes
 * SharedPreferences and a SerializationUtils. get() resolves both providers on each call and
 * forwards them through the static method. That method throws NullPointerException if the module
 * returns null. SharedPreferencesFactory in this package builds SharedPreferences from the same
 * module type.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.serialization.SerializationUtils;
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.ReturnParamsStore;

public final class SessionStorageFactory2 implements Factory<ReturnParamsStore> {
  private final SessionRestoreModule module;

  /**
   * Supplies the SharedPreferences the store is built on; which preferences these are is decided
   * by the provider.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SerializationUtils> serializationUtilsProvider;

  private SessionStorageFactory2(SessionRestoreModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<SerializationUtils> serializationUtilsProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.serializationUtilsProvider = serializationUtilsProvider;
  }

  public static ReturnParamsStore provideSessionStorage(
      SessionRestoreModule module, SharedPreferences preferences,
      SerializationUtils serializationUtils) {
    return Preconditions.checkNotNullFromProvides(
        module.provideSessionRestoreStore(preferences, serializationUtils));
  }

  @Override
  public ReturnParamsStore get() {
    // Both providers are read on every call, preferences first.
    return provideSessionStorage(module, preferencesProvider.get(),
        serializationUtilsProvider.get());
  }
}
