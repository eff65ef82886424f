package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideCloudFilesApiFactory implements Factory<ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi> {
  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private CloudFilesViewModelModule_ProvideCloudFilesApiFactory(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi get() {
    return provideCloudFilesApi(retrofitProvider.get());
  }

  public static ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi provideCloudFilesApi(retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideCloudFilesApi(retrofit));
  }
}
