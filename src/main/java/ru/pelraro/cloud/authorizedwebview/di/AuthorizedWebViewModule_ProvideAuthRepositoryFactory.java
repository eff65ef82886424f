package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideAuthRepositoryFactory implements Factory<ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.SwaAuthService> swaAuthServiceProvider;

  private AuthorizedWebViewModule_ProvideAuthRepositoryFactory(dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.SwaAuthService> swaAuthServiceProvider) {
    this.swaAuthServiceProvider = swaAuthServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository get() {
    return provideAuthRepository(swaAuthServiceProvider.get());
  }

  public static ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository provideAuthRepository(ru.pelraro.cloud.data.api.retrofit.SwaAuthService swaAuthService) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideAuthRepository(swaAuthService));
  }
}
