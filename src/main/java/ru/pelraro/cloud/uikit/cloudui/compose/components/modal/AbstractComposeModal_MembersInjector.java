/*
 * Sets the themeProvider field of an AbstractComposeModal: injectMembers calls get on the stored
 * provider each time it runs and passes the result to the static injectThemeProvider, which writes
 * the field.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractComposeModal_MembersInjector<Result> implements MembersInjector<AbstractComposeModal<Result>> {
  private final Provider<ThemeProvider> themeProvider;

  private AbstractComposeModal_MembersInjector(Provider<ThemeProvider> themeProvider) {
    this.themeProvider = themeProvider;
  }

  @Override
  public void injectMembers(AbstractComposeModal<Result> instance) {
    injectThemeProvider(instance, themeProvider.get());
  }

  // Public and static so a caller that already holds a ThemeProvider can set the field without a
  // Provider.
  public static <Result> void injectThemeProvider(AbstractComposeModal<Result> instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
