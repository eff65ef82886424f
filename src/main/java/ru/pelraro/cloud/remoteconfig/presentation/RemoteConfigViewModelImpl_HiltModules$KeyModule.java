/*
 * Exposes a static method that always returns true, and the class cannot be instantiated.
 */
package ru.pelraro.cloud.remoteconfig.presentation;

public final class RemoteConfigViewModelImpl_HiltModules$KeyModule {
  private RemoteConfigViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
