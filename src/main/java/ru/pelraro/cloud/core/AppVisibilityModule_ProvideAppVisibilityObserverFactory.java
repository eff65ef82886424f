package ru.pelraro.cloud.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVisibilityModule_ProvideAppVisibilityObserverFactory implements Factory<ru.pelraro.cloud.core.AppVisibilityObserver> {
  private AppVisibilityModule_ProvideAppVisibilityObserverFactory() {
  }

  @Override
  public ru.pelraro.cloud.core.AppVisibilityObserver get() {
    return provideAppVisibilityObserver();
  }

  public static ru.pelraro.cloud.core.AppVisibilityObserver provideAppVisibilityObserver() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.core.AppVisibilityModule.INSTANCE.provideAppVisibilityObserver());
  }
}
