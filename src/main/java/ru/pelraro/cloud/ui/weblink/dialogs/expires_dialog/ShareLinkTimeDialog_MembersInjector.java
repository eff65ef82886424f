/*
 * Assigns a UiEffectsHandler, taken from a Dagger provider, to the uiEffectsHandler field of a
 * ShareLinkTimeDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler;

public final class ShareLinkTimeDialog_MembersInjector implements MembersInjector<ShareLinkTimeDialog> {
  private final Provider<UiEffectsHandler> uiEffectsHandlerProvider;

  private ShareLinkTimeDialog_MembersInjector(Provider<UiEffectsHandler> uiEffectsHandlerProvider) {
    this.uiEffectsHandlerProvider = uiEffectsHandlerProvider;
  }

  @Override
  public void injectMembers(ShareLinkTimeDialog instance) {
    // get() is called on every injection, so whether the handler is shared depends on the
    // provider's binding scope.
    injectUiEffectsHandler(instance, uiEffectsHandlerProvider.get());
  }

  public static void injectUiEffectsHandler(ShareLinkTimeDialog instance,
      UiEffectsHandler uiEffectsHandler) {
    // A direct field write, so uiEffectsHandler must not be private in ShareLinkTimeDialog.
    instance.uiEffectsHandler = uiEffectsHandler;
  }
}
