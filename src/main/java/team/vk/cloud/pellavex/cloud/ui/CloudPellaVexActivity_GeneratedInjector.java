/*
 * Injection entry point that the activity component implements; BaseCloudPellaVexActivity casts
 * its component to this type to fill CloudPellaVexActivity's fields.
 */
package team.vk.cloud.pellavex.cloud.ui;

public interface CloudPellaVexActivity_GeneratedInjector {
  void injectCloudPellaVexActivity(CloudPellaVexActivity cloudPellaVexActivity);
}
