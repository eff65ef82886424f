/*
 * Component contract through which an UnAuthReceiver gets its fields injected.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver;

public interface UnAuthReceiver_GeneratedInjector {
  void injectUnAuthReceiver(UnAuthReceiver unAuthReceiver);

}
