/*
 * Supplies KeyModule's key-set marker to Dagger. create always returns one shared instance, and
 * get and provide both forward to KeyModule.provide, which returns true.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

import dagger.internal.Factory;

public final class IconSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IconSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IconSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class whose instance is built on first use of create; JVM class loading makes that
   * one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    static final IconSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IconSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
