/*
 * Declares the single method the component uses to inject a VelraFenActivity.
 */
package ru.pelraro.cloud.velrafen;

public interface VelraFenActivity_GeneratedInjector {
  void injectVelraFenActivity(VelraFenActivity velraFenActivity);
}
