/*
 * Writes a ThemeProvider and a SharingDependencies into the fields of a
 * NewMultipleSharingBottomSheetDialogFragment. injectMembers calls get() on both providers each
 * time it runs, theme first, and passes the values to the static setters. Those setters can also
 * be called directly with ready values.
 */
package team.vk.sharing.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.sharing.impl.dependencies.SharingDependencies;

public final class NewMultipleSharingBottomSheetDialogFragment_MembersInjector implements MembersInjector<NewMultipleSharingBottomSheetDialogFragment> {
  private final Provider<ThemeProvider> themeProvider;

  private final Provider<SharingDependencies> sharingDependencies;

  private NewMultipleSharingBottomSheetDialogFragment_MembersInjector(
      Provider<ThemeProvider> themeProvider, Provider<SharingDependencies> sharingDependencies) {
    this.themeProvider = themeProvider;
    this.sharingDependencies = sharingDependencies;
  }

  @Override
  public void injectMembers(NewMultipleSharingBottomSheetDialogFragment instance) {
    injectThemeProvider(instance, themeProvider.get());
    injectSharingDependencies(instance, sharingDependencies.get());
  }

  public static void injectSharingDependencies(
      NewMultipleSharingBottomSheetDialogFragment instance, SharingDependencies sharingDependencies) {
    // Plain field assignment with no null check, so a null argument is stored as given.
    instance.sharingDependencies = sharingDependencies;
  }

  public static void injectThemeProvider(NewMultipleSharingBottomSheetDialogFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
