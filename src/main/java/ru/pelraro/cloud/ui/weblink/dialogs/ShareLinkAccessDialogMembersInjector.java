/*
 * Assigns ShareLinkAccessDialog's uiEffectsHandler field. injectMembers asks the provider for a
 * handler and passes it to the static injectUiEffectsHandler, which can also be called directly to
 * assign a handler by hand.
 */
package ru.pelraro.cloud.ui.weblink.dialogs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler;

public final class ShareLinkAccessDialogMembersInjector implements MembersInjector<ShareLinkAccessDialog> {
  private final Provider<UiEffectsHandler> uiEffectsHandlerProvider;

  private ShareLinkAccessDialogMembersInjector(
      Provider<UiEffectsHandler> uiEffectsHandlerProvider) {
    this.uiEffectsHandlerProvider = uiEffectsHandlerProvider;
  }

  @Override
  public void injectMembers(ShareLinkAccessDialog instance) {
    injectUiEffectsHandler(instance, uiEffectsHandlerProvider.get());
  }

  public static void injectUiEffectsHandler(ShareLinkAccessDialog instance,
      UiEffectsHandler uiEffectsHandler) {
    instance.uiEffectsHandler = uiEffectsHandler;
  }
}
