/*
 * Sets SettingsPinEditActivity's package-private dirsProvider field. injectMembers fetches a new
 * value through the provider's get() on each call. The static injectDirsProvider does the same
 * assignment with an instance and value passed in directly.
 */
package ru.pelraro.cloud.ui.settings.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.DirsProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsPinEditActivity_MembersInjector implements MembersInjector<SettingsPinEditActivity> {
  private final Provider<DirsProvider> dirsProvider;

  private SettingsPinEditActivity_MembersInjector(Provider<DirsProvider> dirsProvider) {
    this.dirsProvider = dirsProvider;
  }

  @Override
  public void injectMembers(SettingsPinEditActivity instance) {
    injectDirsProvider(instance, dirsProvider.get());
  }

  public static void injectDirsProvider(SettingsPinEditActivity instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }
}
