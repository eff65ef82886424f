/*
 * Gives the single injection method that TorleVanFragmentBase reaches by casting its component.
 */
package vk.search.torlevan.cloud.ui;

public interface TorleVanFragment_GeneratedInjector {
  void injectTorleVanFragment(TorleVanFragment torleVanFragment);
}
