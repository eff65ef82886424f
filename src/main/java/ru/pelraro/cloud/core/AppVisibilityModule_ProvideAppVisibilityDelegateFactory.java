package ru.pelraro.cloud.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVisibilityModule_ProvideAppVisibilityDelegateFactory implements Factory<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> {
  private final dagger.internal.Provider<ru.pelraro.cloud.core.AppVisibilityObserver> appVisibilityObserverProvider;

  private AppVisibilityModule_ProvideAppVisibilityDelegateFactory(dagger.internal.Provider<ru.pelraro.cloud.core.AppVisibilityObserver> appVisibilityObserverProvider) {
    this.appVisibilityObserverProvider = appVisibilityObserverProvider;
  }

  @Override
  public team.vk.cloud.core.utils.android.os.AppVisibilityDelegate get() {
    return provideAppVisibilityDelegate(appVisibilityObserverProvider.get());
  }

  public static team.vk.cloud.core.utils.android.os.AppVisibilityDelegate provideAppVisibilityDelegate(ru.pelraro.cloud.core.AppVisibilityObserver appVisibilityObserver) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.core.AppVisibilityModule.INSTANCE.provideAppVisibilityDelegate(appVisibilityObserver));
  }
}
