package app.cleanup3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CleanupNavigationModule_ProvideCleanupSettingsNavigatorFactory implements Factory<app.cleanup3.CleanupSettingsNavigator> {
  private CleanupNavigationModule_ProvideCleanupSettingsNavigatorFactory() {
  }

  @Override
  public app.cleanup3.CleanupSettingsNavigator get() {
    return provideCleanupSettingsNavigator();
  }

  public static app.cleanup3.CleanupSettingsNavigator provideCleanupSettingsNavigator() {
    return Preconditions.checkNotNullFromProvides(app.cleanup3.CleanupNavigationModule.INSTANCE.provideCleanupSettingsNavigator());
  }
}
