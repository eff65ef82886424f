/*
 * Sets SimpleAudioService's userAgentProvider from Dagger's provider when the service is injected.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.UserAgentProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SimpleAudioService_MembersInjector implements MembersInjector<SimpleAudioService> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private SimpleAudioService_MembersInjector(
      Provider<UserAgentProvider> userAgentProviderProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public void injectMembers(SimpleAudioService instance) {
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
  }

  public static void injectUserAgentProvider(SimpleAudioService instance,
      UserAgentProvider userAgentProvider) {
    // This is a direct field write, so userAgentProvider has to stay accessible from this package.
    instance.userAgentProvider = userAgentProvider;
  }
}
