package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideMainProcessCheckerFactory implements Factory<ru.pelraro.cloud.pushes.rustore.MainProcessChecker> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<android.app.Application> applicationProvider;

  private PushModule_ProvideMainProcessCheckerFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<android.app.Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.MainProcessChecker get() {
    return provideMainProcessChecker(module, applicationProvider.get());
  }

  public static ru.pelraro.cloud.pushes.rustore.MainProcessChecker provideMainProcessChecker(ru.pelraro.cloud.di.module.push.PushModule instance, android.app.Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainProcessChecker(application));
  }
}
