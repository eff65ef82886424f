/*
 * Gives a DeleteFragment its user-agent provider and its ThumbBind, requesting each from its
 * provider when injectMembers runs, in that order.
 */
package ru.pelraro.cloud.communications.tariffscreen.delete;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class DeleteFragment_MembersInjector implements MembersInjector<DeleteFragment> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  public DeleteFragment_MembersInjector(Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<ThumbBind> thumbBindProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.thumbBindProvider = thumbBindProvider;
  }

  @Override
  public void injectMembers(DeleteFragment instance) {
    // The user agent is set first. If its provider throws, thumbBind is never requested and stays
    // unassigned.
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
  }

  public static void injectUserAgentProvider(DeleteFragment instance,
      UserAgentProvider userAgentProvider) {
    // The static setters assign fields directly, so both userAgentProvider and thumbBind must be
    // non-private members of DeleteFragment visible in this package.
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectThumbBind(DeleteFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }
}
