/*
 * Supplies a TrashBinApi to Dagger. Each get() call takes the current Retrofit from the held
 * provider and passes it, together with the module, to the static provideTrashBinApi.
 */
package ru.pelraro.cloud.overquota.trashbin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.overquota.trashbin.api.TrashBinApi;

public final class TrashBinApiModule_ProvideTrashBinApiFactory implements Factory<TrashBinApi> {
  private final TrashBinApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private TrashBinApiModule_ProvideTrashBinApiFactory(TrashBinApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrashBinApi get() {
    return provideTrashBinApi(module, retrofitProvider.get());
  }

  public static TrashBinApi provideTrashBinApi(TrashBinApiModule instance, Retrofit retrofit) {
    // If the module method returns null, checkNotNullFromProvides throws rather than handing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideTrashBinApi(retrofit));
  }
}
