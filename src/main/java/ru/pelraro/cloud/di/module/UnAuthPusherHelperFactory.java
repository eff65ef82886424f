/*
 * Supplies the UnAuthPusherHelper from UnAuthPusherModule.provideUnAuthPusherHelper and needs no
 * other dependency; each get() calls the module again, and a null result raises
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper;

public final class UnAuthPusherHelperFactory implements Factory<UnAuthPusherHelper> {
  private final UnAuthPusherModule module;

  private UnAuthPusherHelperFactory(UnAuthPusherModule module) {
    this.module = module;
  }

  public static UnAuthPusherHelper create(UnAuthPusherModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideUnAuthPusherHelper());
  }

  @Override
  public UnAuthPusherHelper get() {
    return create(module);
  }
}
