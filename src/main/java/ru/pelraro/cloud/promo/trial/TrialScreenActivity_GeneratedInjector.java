/*
 * Declares the injection entry point that TrialBaseActivity casts its component to.
 */
package ru.pelraro.cloud.promo.trial;

public interface TrialScreenActivity_GeneratedInjector {
  void injectTrialScreenActivity(TrialScreenActivity trialScreenActivity);
}
