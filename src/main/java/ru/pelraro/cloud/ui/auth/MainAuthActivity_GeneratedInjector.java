/*
 * Lets the activity component inject fields into a MainAuthActivity.
 */
package ru.pelraro.cloud.ui.auth;

public interface MainAuthActivity_GeneratedInjector {
  void injectMainAuthActivity(MainAuthActivity mainAuthActivity);
}
