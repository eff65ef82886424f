/*
 * Creates the VkAvatarLoaderUseCase from an Android Context through the base module's
 * provideVkAvatarLoaderUseCase. create builds the factory around a Context provider. get resolves
 * the Context on every call, and the static method throws a NullPointerException if the module
 * returns null.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase;

public final class VkAvatarLoaderUseCase_Factory implements Factory<VkAvatarLoaderUseCase> {
  private final AuthSdkBaseModule module;

  /**
   * Any Context the binding supplies is passed straight to the module; this class does not look at
   * it.
   */
  private final Provider<Context> context;

  private VkAvatarLoaderUseCase_Factory(AuthSdkBaseModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public VkAvatarLoaderUseCase get() {
    return provideVkAvatarLoaderUseCase(module, context.get());
  }

  public static VkAvatarLoaderUseCase_Factory create(AuthSdkBaseModule module,
      Provider<Context> context) {
    return new VkAvatarLoaderUseCase_Factory(module, context);
  }

  public static VkAvatarLoaderUseCase provideVkAvatarLoaderUseCase(AuthSdkBaseModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideVkAvatarLoaderUseCase(context));
  }
}
