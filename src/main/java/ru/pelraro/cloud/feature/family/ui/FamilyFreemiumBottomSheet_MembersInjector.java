/*
 * Fills the two injected fields of a FamilyFreemiumBottomSheet from Dagger providers.
 * injectMembers takes one value from each provider and hands it to a static setter, which writes
 * the field straight onto the sheet. The static setters can also be called on their own to set one
 * field.
 */
package ru.pelraro.cloud.feature.family.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider;
import team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator;

public final class FamilyFreemiumBottomSheet_MembersInjector implements MembersInjector<FamilyFreemiumBottomSheet> {
  private final Provider<FamilySectionNavigator> sectionNavigatorProvider;

  private final Provider<FamilyFreemiumConfigProvider> freemiumConfigProviderProvider;

  private FamilyFreemiumBottomSheet_MembersInjector(
      Provider<FamilySectionNavigator> sectionNavigatorProvider,
      Provider<FamilyFreemiumConfigProvider> freemiumConfigProviderProvider) {
    this.sectionNavigatorProvider = sectionNavigatorProvider;
    this.freemiumConfigProviderProvider = freemiumConfigProviderProvider;
  }

  @Override
  public void injectMembers(FamilyFreemiumBottomSheet instance) {
    // get() runs on every injectMembers call, so whether each call sets a new or a shared object
    // depends on how the provider's binding is scoped.
    injectFamilySectionNavigator(instance, sectionNavigatorProvider.get());
    injectFamilyFreemiumConfigProvider(instance, freemiumConfigProviderProvider.get());
  }

  public static void injectFamilyFreemiumConfigProvider(FamilyFreemiumBottomSheet instance,
      FamilyFreemiumConfigProvider freemiumConfigProvider) {
    // Assigns the package-visible field directly, with no null check, so a null provider result is
    // stored as is.
    instance.familyFreemiumConfigProvider = freemiumConfigProvider;
  }

  public static void injectFamilySectionNavigator(FamilyFreemiumBottomSheet instance,
      FamilySectionNavigator sectionNavigator) {
    instance.familySectionNavigator = sectionNavigator;
  }
}
