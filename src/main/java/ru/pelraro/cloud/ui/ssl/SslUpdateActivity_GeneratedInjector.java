/*
 * Declares the single method through which a component fills an SslUpdateActivity's injected
 * fields.
 */
package ru.pelraro.cloud.ui.ssl;

public interface SslUpdateActivity_GeneratedInjector {
  void injectSslUpdateActivity(SslUpdateActivity sslUpdateActivity);
}
