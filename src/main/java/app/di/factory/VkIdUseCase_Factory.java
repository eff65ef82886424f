/*
 * Exposes a FinishVkIdUseCaseImpl as a FinishVkIdState through provideFinishVkIdUseCase on the
 * base module. It takes the same impl type as VkIdFinish_Factory, so whether both bindings share
 * one instance depends on how the impl provider is scoped. get resolves the impl, and the static
 * method rejects null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdState;
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdUseCaseImpl;

public final class VkIdUseCase_Factory implements Factory<FinishVkIdState> {
  private final AuthSdkBaseModule module;

  private final Provider<FinishVkIdUseCaseImpl> impl;

  private VkIdUseCase_Factory(AuthSdkBaseModule module, Provider<FinishVkIdUseCaseImpl> impl) {
    this.module = module;
    this.impl = impl;
  }

  @Override
  public FinishVkIdState get() {
    return provideVkIdUseCase(module, impl.get());
  }

  public static VkIdUseCase_Factory create(AuthSdkBaseModule module,
      Provider<FinishVkIdUseCaseImpl> impl) {
    return new VkIdUseCase_Factory(module, impl);
  }

  public static FinishVkIdState provideVkIdUseCase(AuthSdkBaseModule module,
      FinishVkIdUseCaseImpl impl) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideFinishVkIdUseCase(impl));
  }
}
