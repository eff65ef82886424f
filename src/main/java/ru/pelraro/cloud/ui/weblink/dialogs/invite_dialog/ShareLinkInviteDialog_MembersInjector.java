/*
 * Fills three fields of a ShareLinkInviteDialog (thumbBind, userAgentProvider and dirsProvider)
 * from their Dagger providers. injectMembers fetches each value and hands it to a static setter.
 * The setters can also be called on their own, one field at a time.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public final class ShareLinkInviteDialog_MembersInjector implements MembersInjector<ShareLinkInviteDialog> {
  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<DirsProvider> dirsProvider;

  private ShareLinkInviteDialog_MembersInjector(Provider<ThumbBind> thumbBindProvider,
      Provider<UserAgentProvider> userAgentProvider, Provider<DirsProvider> dirsProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.userAgentProvider = userAgentProvider;
    this.dirsProvider = dirsProvider;
  }

  @Override
  public void injectMembers(ShareLinkInviteDialog instance) {
    // Each provider is queried anew on every injection, in the order thumbBind, user agent, then
    // dirs.
    injectThumbBind(instance, thumbBindProvider.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectDirsProvider(instance, dirsProvider.get());
  }

  public static void injectThumbBind(ShareLinkInviteDialog instance, ThumbBind thumbBind) {
    // These setters write fields directly, so all three fields must not be private in
    // ShareLinkInviteDialog.
    instance.thumbBind = thumbBind;
  }

  public static void injectUserAgentProvider(ShareLinkInviteDialog instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectDirsProvider(ShareLinkInviteDialog instance,
      DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }
}
