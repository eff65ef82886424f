package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_BindRepositoryFactory implements Factory<team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl> fennoNixRepositoryImplProvider;

  private FennoNixModule_BindRepositoryFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl> fennoNixRepositoryImplProvider) {
    this.fennoNixRepositoryImplProvider = fennoNixRepositoryImplProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository get() {
    return bindRepository(fennoNixRepositoryImplProvider.get());
  }

  public static team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository bindRepository(team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl fennoNixRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.bindRepository(fennoNixRepositoryImpl));
  }
}
