package ru.pelraro.cloud.onboarding.autoupload.fragment;

/**
 * Entry point the fragment component implements to inject TrialEvsaNixFragment.
 */
public interface TrialEvsaNixFragment_GeneratedInjector {
  void injectTrialEvsaNixFragment(TrialEvsaNixFragment trialEvsaNixFragment);
}
