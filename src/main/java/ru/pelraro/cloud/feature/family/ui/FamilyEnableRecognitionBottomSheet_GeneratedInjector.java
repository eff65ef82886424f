/*
 * Lets a component that implements it fill the injected fields of a
 * FamilyEnableRecognitionBottomSheet.
 */
package ru.pelraro.cloud.feature.family.ui;

public interface FamilyEnableRecognitionBottomSheet_GeneratedInjector {
  void injectFamilyEnableRecognitionBottomSheet(
      FamilyEnableRecognitionBottomSheet familyEnableRecognitionBottomSheet);
}
