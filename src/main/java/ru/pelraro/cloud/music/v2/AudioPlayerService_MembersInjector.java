/*
 * Fills AudioPlayerService's userAgentProvider field, taking a value from the provider on each
 * injectMembers call.
 */
package ru.pelraro.cloud.music.v2;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.UserAgentProvider;

public final class AudioPlayerService_MembersInjector implements MembersInjector<AudioPlayerService> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private AudioPlayerService_MembersInjector(Provider<UserAgentProvider> userAgentProviderProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public void injectMembers(AudioPlayerService instance) {
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay non-private and in this package.
   */
  public static void injectUserAgentProvider(AudioPlayerService instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }
}
