package ru.pelraro.cloud.feature.cleanup.integration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CleanupRootContentModule_ProvideCleanupRootContentFactory implements Factory<cleanup.root.CleanupRootContent> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsChecker> tlsCheckerProvider;

  private CleanupRootContentModule_ProvideCleanupRootContentFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsChecker> tlsCheckerProvider) {
    this.contextProvider = contextProvider;
    this.tlsCheckerProvider = tlsCheckerProvider;
  }

  @Override
  public cleanup.root.CleanupRootContent get() {
    return provideCleanupRootContent(contextProvider.get(), tlsCheckerProvider.get());
  }

  public static cleanup.root.CleanupRootContent provideCleanupRootContent(android.content.Context context, ru.pelraro.cloud.utils.ssl.TlsChecker tlsChecker) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.cleanup.integration.di.CleanupRootContentModule.INSTANCE.provideCleanupRootContent(context, tlsChecker));
  }
}
