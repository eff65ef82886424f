/*
 * Entry point the component implements to inject a TrialWithCalcFragment's fields.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

public interface TrialWithCalcFragment_GeneratedInjector {
  void injectTrialWithCalcFragment(TrialWithCalcFragment trialWithCalcFragment);
}
