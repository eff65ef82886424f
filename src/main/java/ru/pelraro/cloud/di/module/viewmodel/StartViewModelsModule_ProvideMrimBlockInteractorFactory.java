package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideMrimBlockInteractorFactory implements Factory<ru.pelraro.cloud.ui.mrim.domain.MrimBlockInteractor> {
  private final dagger.internal.Provider<ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi> userSecurityInfoApiProvider;

  private StartViewModelsModule_ProvideMrimBlockInteractorFactory(dagger.internal.Provider<ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi> userSecurityInfoApiProvider) {
    this.userSecurityInfoApiProvider = userSecurityInfoApiProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.mrim.domain.MrimBlockInteractor get() {
    return provideMrimBlockInteractor(userSecurityInfoApiProvider.get());
  }

  public static ru.pelraro.cloud.ui.mrim.domain.MrimBlockInteractor provideMrimBlockInteractor(ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi userSecurityInfoApi) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideMrimBlockInteractor(userSecurityInfoApi));
  }
}
