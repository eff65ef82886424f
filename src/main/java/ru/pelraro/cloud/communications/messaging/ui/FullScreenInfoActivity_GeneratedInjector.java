/*
 * Declares the single method that takes a FullScreenInfoActivity for injection.
 */
package ru.pelraro.cloud.communications.messaging.ui;

public interface FullScreenInfoActivity_GeneratedInjector {
  void injectFullScreenInfoActivity(FullScreenInfoActivity activity);
}
