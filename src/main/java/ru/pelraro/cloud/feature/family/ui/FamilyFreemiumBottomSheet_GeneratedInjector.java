/*
 * Lets a component that implements it fill the injected fields of a FamilyFreemiumBottomSheet.
 */
package ru.pelraro.cloud.feature.family.ui;

public interface FamilyFreemiumBottomSheet_GeneratedInjector {
  void injectFamilyFreemiumBottomSheet(FamilyFreemiumBottomSheet familyFreemiumBottomSheet);
}
