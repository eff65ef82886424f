/*
 * Lets a component that implements it fill the injected fields of a FamilySubfolderActivity.
 */
package ru.pelraro.cloud.feature.family.ui;

public interface FamilySubfolderActivity_GeneratedInjector {
  void injectFamilySubfolderActivity(FamilySubfolderActivity familySubfolderActivity);
}
