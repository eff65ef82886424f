/*
 * Entry point the component implements to inject a NewTrialFragment's fields.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

public interface NewTrialFragment_GeneratedInjector {
  void injectNewTrialFragment(NewTrialFragment newTrialFragment);
}
