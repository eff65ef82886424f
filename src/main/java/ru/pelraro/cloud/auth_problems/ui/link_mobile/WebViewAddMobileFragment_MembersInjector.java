/*
 * Fills WebViewAddMobileFragment's authHelper field. injectMembers takes an AuthHelper from the
 * provider on each call and assigns it through the static injectAuthHelper, which callers can also
 * use directly with an instance they already have.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorization.AuthHelper;

public final class WebViewAddMobileFragment_MembersInjector implements MembersInjector<WebViewAddMobileFragment> {
  private final Provider<AuthHelper> authHelperProvider;

  private WebViewAddMobileFragment_MembersInjector(Provider<AuthHelper> authHelperProvider) {
    this.authHelperProvider = authHelperProvider;
  }

  @Override
  public void injectMembers(WebViewAddMobileFragment instance) {
    injectAuthHelper(instance, authHelperProvider.get());
  }

  /**
   * Writes the field directly, so authHelper must be accessible from this package and must not be
   * private in WebViewAddMobileFragment.
   */
  public static void injectAuthHelper(WebViewAddMobileFragment instance, AuthHelper authHelper) {
    instance.authHelper = authHelper;
  }
}
