/*
 * Casting target that lets the fragment's component inject RuStoreTrialFragment fields.
 */
package ru.pelraro.cloud.onboarding.rustore;

public interface RuStoreTrialFragment_GeneratedInjector {
  void injectRuStoreTrialFragment(RuStoreTrialFragment ruStoreTrialFragment);
}
