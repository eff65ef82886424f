/*
 * Injection entry point the Hilt component implements; MapShareFragmentBase.inject casts to it.
 */
package ru.pelraro.cloud.ui.album.share_map;

public interface MapShareFragment_GeneratedInjector {
  void injectMapShareFragment(MapShareFragment mapShareFragment);
}
