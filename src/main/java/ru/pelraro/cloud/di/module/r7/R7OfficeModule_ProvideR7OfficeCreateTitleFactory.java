/*
 * Hands out the IR7OfficeCreateTitle that R7OfficeModule creates and takes no other dependencies.
 * Each get() call delegates to the module afresh and rejects a null result with a
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle;

public final class R7OfficeModule_ProvideR7OfficeCreateTitleFactory implements Factory<IR7OfficeCreateTitle> {
  private final R7OfficeModule r7OfficeModule;

  private R7OfficeModule_ProvideR7OfficeCreateTitleFactory(R7OfficeModule r7OfficeModule) {
    this.r7OfficeModule = r7OfficeModule;
  }

  @Override
  public IR7OfficeCreateTitle get() {
    return provideR7OfficeCreateTitle(r7OfficeModule);
  }

  /**
   * The static form runs the same lookup and null check with any module instance passed in
   * directly.
   */
  public static IR7OfficeCreateTitle provideR7OfficeCreateTitle(R7OfficeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeCreateTitle());
  }
}
