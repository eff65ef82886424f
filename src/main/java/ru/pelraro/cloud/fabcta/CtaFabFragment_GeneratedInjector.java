/*
 * Declares the one method the fragment component exposes so that CtaFabFragmentBase.inject can
 * inject the CTA FAB fragment.
 */
package ru.pelraro.cloud.fabcta;

public interface CtaFabFragment_GeneratedInjector {
  void injectCtaFabFragment(CtaFabFragment ctaFabFragment);
}
