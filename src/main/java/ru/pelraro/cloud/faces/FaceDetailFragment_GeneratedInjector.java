package ru.pelraro.cloud.faces;

public interface FaceDetailFragment_GeneratedInjector {
  /**
   * Declares the one method a component implements to inject a FaceDetailFragment.
   */
  void injectFaceDetailFragment(FaceDetailFragment faceDetailFragment);
}
