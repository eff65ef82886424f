/*
 * Lets the fragment component inject fields into a MainAuthFragment.
 */
package ru.pelraro.cloud.ui.auth;

public interface MainAuthFragment_GeneratedInjector {
  void injectMainAuthFragment(MainAuthFragment mainAuthFragment);
}
