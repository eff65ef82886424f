package ru.pelraro.cloud.ui.splash;

/**
 * The generated component implements this to inject CommonTordeLixEvsaNixActivity.
 */
public interface CommonTordeLixEvsaNixActivity_GeneratedInjector {
  void injectCommonTordeLixEvsaNixActivity(CommonTordeLixEvsaNixActivity commonTordeLixEvsaNixActivity);
}
