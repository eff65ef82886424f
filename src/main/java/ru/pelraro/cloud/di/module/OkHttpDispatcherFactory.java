/*
 * Supplies an okhttp3.n_2 value from HttpClientBaseModule.provideDispatcher; get() and the static
 * create share one path, so a null from the module fails with NullPointerException either way.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpDispatcherFactory implements Factory<okhttp3.n_2> {
  private final HttpClientBaseModule module;

  private OkHttpDispatcherFactory(HttpClientBaseModule module) {
    this.module = module;
  }

  public static okhttp3.n_2 create(HttpClientBaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDispatcher());
  }

  @Override
  public okhttp3.n_2 get() {
    return create(module);
  }
}
