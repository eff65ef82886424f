package ru.pelraro.cloud.ui.splash.evsanix;

/**
 * Implemented by the component that performs field injection into the EvsaNix activity.
 */
public interface EvsaNixActivity_GeneratedInjector {
  void injectEvsaNixActivity(EvsaNixActivity EvsaNixActivity);
}
