/*
 * Contract through which the activity component injects a GarreRelActivity; injectOnce calls it.
 */
package team.vk.cloud.garrerel.ui.host.ui;

public interface GarreRelActivity_GeneratedInjector {
  void injectGarreRelActivity(GarreRelActivity garreRelActivity);
}
