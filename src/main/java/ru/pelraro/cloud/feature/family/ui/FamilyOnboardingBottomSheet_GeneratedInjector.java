/*
 * Lets a component that implements it fill the injected fields of a FamilyOnboardingBottomSheet.
 */
package ru.pelraro.cloud.feature.family.ui;

public interface FamilyOnboardingBottomSheet_GeneratedInjector {
  void injectFamilyOnboardingBottomSheet(FamilyOnboardingBottomSheet familyOnboardingBottomSheet);
}
