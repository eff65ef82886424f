/*
 * Declares the entry point that injects the fields of a TrialScreenFragment.
 */
package ru.pelraro.cloud.promo.trial;

public interface TrialScreenFragment_GeneratedInjector {
  void injectTrialScreenFragment(TrialScreenFragment trialScreenFragment);
}
