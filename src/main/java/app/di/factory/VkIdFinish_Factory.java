/*
 * Exposes a FinishVkIdUseCaseImpl to the graph as an Action by passing it through
 * provideJaldeVanUseCase on the base module. get resolves the impl provider on each call, and the
 * static method throws on a null result.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import callbacks.Action;
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdUseCaseImpl;

/**
 * Binds Action by passing FinishVkIdUseCaseImpl through provideJaldeVanUseCase, so the same impl
 * can also back FinishVkIdState.
 */
public final class VkIdFinish_Factory implements Factory<Action> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishVkIdUseCaseImpl> impl;

  private VkIdFinish_Factory(AuthSdkBaseModule module, Provider<FinishVkIdUseCaseImpl> impl) {
    this.module = module;
    this.impl = impl;
  }

  @Override
  public Action get() {
    return provideVkIdFinish(module, impl.get());
  }

  public static VkIdFinish_Factory create(AuthSdkBaseModule module,
      Provider<FinishVkIdUseCaseImpl> impl) {
    return new VkIdFinish_Factory(module, impl);
  }

  public static Action provideVkIdFinish(AuthSdkBaseModule module, FinishVkIdUseCaseImpl impl) {
    // The module method alone decides how the impl becomes an Action; this line only enforces that
    // the result is non-null.
    return Preconditions.checkNotNullFromProvides(module.provideJaldeVanUseCase(impl));
  }
}
