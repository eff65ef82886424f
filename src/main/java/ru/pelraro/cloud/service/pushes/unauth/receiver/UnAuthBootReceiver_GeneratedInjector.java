/*
 * Declares a single method for injecting dependencies into an UnAuthBootReceiver.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver;

public interface UnAuthBootReceiver_GeneratedInjector {
  void injectUnAuthBootReceiver(UnAuthBootReceiver unAuthBootReceiver);
}
