package ru.pelraro.cloud.feature.cleanup.integration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CleanupIntegrationModule_ProvideAutoUploadSessionStateFactory implements Factory<session.AutoUploadSessionState> {
  private CleanupIntegrationModule_ProvideAutoUploadSessionStateFactory() {
  }

  @Override
  public session.AutoUploadSessionState get() {
    return provideAutoUploadSessionState();
  }

  public static session.AutoUploadSessionState provideAutoUploadSessionState() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.cleanup.integration.di.CleanupIntegrationModule.INSTANCE.provideAutoUploadSessionState());
  }
}
