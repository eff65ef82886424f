package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideAuthorizedWebViewFeatureFactory implements Factory<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> {
  private AuthorizedWebViewModule_ProvideAuthorizedWebViewFeatureFactory() {
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature get() {
    return provideAuthorizedWebViewFeature();
  }

  public static ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature provideAuthorizedWebViewFeature() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideAuthorizedWebViewFeature());
  }
}
