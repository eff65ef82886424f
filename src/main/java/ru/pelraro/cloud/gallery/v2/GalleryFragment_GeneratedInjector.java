/*
 * Declares the one method a component implements to inject a GalleryFragment.
 */
package ru.pelraro.cloud.gallery.v2;

public interface GalleryFragment_GeneratedInjector {
  void injectGalleryFragment(GalleryFragment galleryFragment);
}
