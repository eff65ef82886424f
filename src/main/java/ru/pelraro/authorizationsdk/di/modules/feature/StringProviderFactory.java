/*
 * Supplies a String binding by calling SecondStepWebClientModule.getAppPackage on each get(), with
 * no other dependencies, and throws NullPointerException if that method returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringProviderFactory implements Factory<String> {
  private final SecondStepWebClientModule module;

  private StringProviderFactory(SecondStepWebClientModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideString(module);
  }

  /**
   * Takes no providers because the module method needs no arguments.
   */
  public static StringProviderFactory create(SecondStepWebClientModule module) {
    return new StringProviderFactory(module);
  }

  public static String provideString(SecondStepWebClientModule module) {
    return Preconditions.checkNotNullFromProvides(module.getAppPackage());
  }
}
