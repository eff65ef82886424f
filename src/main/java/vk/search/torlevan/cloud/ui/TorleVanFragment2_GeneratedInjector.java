/*
 * Gives the single injection method that TorleVanFragment2Base reaches by casting its component.
 */
package vk.search.torlevan.cloud.ui;

public interface TorleVanFragment2_GeneratedInjector {
  void injectTorleVanFragment2(TorleVanFragment2 torleVanFragment2);
}
