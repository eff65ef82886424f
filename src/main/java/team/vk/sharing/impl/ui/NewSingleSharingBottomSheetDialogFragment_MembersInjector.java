/*
 * Writes a ThemeProvider into a NewSingleSharingBottomSheetDialogFragment's field. injectMembers
 * calls get() on the provider each time it runs and passes the value to the static setter, which
 * can also be called directly.
 */
package team.vk.sharing.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class NewSingleSharingBottomSheetDialogFragment_MembersInjector implements MembersInjector<NewSingleSharingBottomSheetDialogFragment> {
  private final Provider<ThemeProvider> themeProvider;

  private NewSingleSharingBottomSheetDialogFragment_MembersInjector(
      Provider<ThemeProvider> themeProvider) {
    this.themeProvider = themeProvider;
  }

  @Override
  public void injectMembers(NewSingleSharingBottomSheetDialogFragment instance) {
    injectThemeProvider(instance, themeProvider.get());
  }

  public static void injectThemeProvider(NewSingleSharingBottomSheetDialogFragment instance,
      ThemeProvider themeProvider) {
    // Plain field assignment with no null check, so a null argument is stored as given.
    instance.themeProvider = themeProvider;
  }
}
