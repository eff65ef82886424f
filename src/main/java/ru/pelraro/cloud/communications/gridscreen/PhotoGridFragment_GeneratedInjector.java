/*
 * Declares the single method that takes a PhotoGridFragment for injection.
 */
package ru.pelraro.cloud.communications.gridscreen;

public interface PhotoGridFragment_GeneratedInjector {
  void injectPhotoGridFragment(PhotoGridFragment fragment);
}
