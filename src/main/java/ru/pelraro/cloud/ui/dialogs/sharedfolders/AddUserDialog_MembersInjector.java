/*
 * Fills AddUserDialog's two injected fields from Dagger providers. injectMembers asks each
 * provider for a value at call time, user agent first and then directories, and passes them to the
 * static setters. The setters assign the package-private fields directly and can also be called on
 * their own.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.UserAgentProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddUserDialog_MembersInjector implements MembersInjector<AddUserDialog> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private final Provider<DirsProvider> dirsProviderProvider;

  private AddUserDialog_MembersInjector(
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<DirsProvider> dirsProviderProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.dirsProviderProvider = dirsProviderProvider;
  }

  @Override
  public void injectMembers(AddUserDialog instance) {
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
    injectDirsProvider(instance, dirsProviderProvider.get());
  }

  public static void injectUserAgentProvider(AddUserDialog instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectDirsProvider(AddUserDialog instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }
}
