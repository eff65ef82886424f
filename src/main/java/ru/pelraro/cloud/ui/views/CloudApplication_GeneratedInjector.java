/*
 * Declares a single method that receives a CloudApplication instance to inject into.
 */
package ru.pelraro.cloud.ui.views;

public interface CloudApplication_GeneratedInjector {
  void injectCloudApplication(CloudApplication cloudApplication);
}
