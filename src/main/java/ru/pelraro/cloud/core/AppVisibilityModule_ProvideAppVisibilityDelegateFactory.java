package ru.pelraro.cloud.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVisibilityModule_ProvideAppVisibilityDelegateFactory implements Factory<team.vk.cloud.core.utils.android.os.AppVisibilityDelegate> {
  private AppVisibilityModule_ProvideAppVisibilityDelegateFactory() {
  }

  @Override
  public team.vk.cloud.core.utils.android.os.AppVisibilityDelegate get() {
    return provideAppVisibilityDelegate();
  }

  public static team.vk.cloud.core.utils.android.os.AppVisibilityDelegate provideAppVisibilityDelegate() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.core.AppVisibilityModule.INSTANCE.provideAppVisibilityDelegate());
  }
}
