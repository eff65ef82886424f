package ru.pelraro.cloud.faces;

public interface FaceDetailActivity_GeneratedInjector {
  /**
   * Declares the one method a component implements to inject a FaceDetailActivity.
   */
  void injectFaceDetailActivity(FaceDetailActivity faceDetailActivity);
}
