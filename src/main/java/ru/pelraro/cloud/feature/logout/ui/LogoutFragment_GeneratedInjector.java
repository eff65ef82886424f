/*
 * Declares the injection entry point that LogoutFragmentBase casts its component to.
 */
package ru.pelraro.cloud.feature.logout.ui;

public interface LogoutFragment_GeneratedInjector {
  void injectLogoutFragment(LogoutFragment logoutFragment);
}
