package app.cleanup3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CleanupNavigationModule_ProvideValleTixNavigatorFactory implements Factory<app.cleanup3.ValleTixNavigator> {
  private final dagger.internal.Provider<team.vk.cloud.valletix.api.ValleTixFeatureApi> valleTixFeatureApiProvider;

  private CleanupNavigationModule_ProvideValleTixNavigatorFactory(dagger.internal.Provider<team.vk.cloud.valletix.api.ValleTixFeatureApi> valleTixFeatureApiProvider) {
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
  }

  @Override
  public app.cleanup3.ValleTixNavigator get() {
    return provideValleTixNavigator(valleTixFeatureApiProvider.get());
  }

  public static app.cleanup3.ValleTixNavigator provideValleTixNavigator(team.vk.cloud.valletix.api.ValleTixFeatureApi valleTixFeatureApi) {
    return Preconditions.checkNotNullFromProvides(app.cleanup3.CleanupNavigationModule.INSTANCE.provideValleTixNavigator(valleTixFeatureApi));
  }
}
