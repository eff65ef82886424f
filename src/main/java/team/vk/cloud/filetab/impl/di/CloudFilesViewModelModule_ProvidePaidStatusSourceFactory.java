package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvidePaidStatusSourceFactory implements Factory<billing4.PaidStatusSource> {
  private final dagger.internal.Provider<ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor> informerPointInteractorProvider;

  private CloudFilesViewModelModule_ProvidePaidStatusSourceFactory(dagger.internal.Provider<ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor> informerPointInteractorProvider) {
    this.informerPointInteractorProvider = informerPointInteractorProvider;
  }

  @Override
  public billing4.PaidStatusSource get() {
    return providePaidStatusSource(informerPointInteractorProvider.get());
  }

  public static billing4.PaidStatusSource providePaidStatusSource(ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor informerPointInteractor) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.providePaidStatusSource(informerPointInteractor));
  }
}
