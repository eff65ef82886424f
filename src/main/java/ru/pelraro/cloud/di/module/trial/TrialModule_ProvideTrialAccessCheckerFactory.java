package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideTrialAccessCheckerFactory implements Factory<trial.TrialAccessChecker> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<access.AccessGate> accessGateProvider;

  private final dagger.internal.Provider<access.AdsDisabledUseCase> adsDisabledUseCaseProvider;

  private final dagger.internal.Provider<access.AccessMarker> accessMarkerProvider;

  private TrialModule_ProvideTrialAccessCheckerFactory(ru.pelraro.cloud.di.module.trial.TrialModule module, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<access.AccessGate> accessGateProvider, dagger.internal.Provider<access.AdsDisabledUseCase> adsDisabledUseCaseProvider, dagger.internal.Provider<access.AccessMarker> accessMarkerProvider) {
    this.module = module;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.accessGateProvider = accessGateProvider;
    this.adsDisabledUseCaseProvider = adsDisabledUseCaseProvider;
    this.accessMarkerProvider = accessMarkerProvider;
  }

  @Override
  public trial.TrialAccessChecker get() {
    return provideTrialAccessChecker(module, sourceAccessGateProvider.get(), accessGateProvider.get(), adsDisabledUseCaseProvider.get(), accessMarkerProvider.get());
  }

  public static trial.TrialAccessChecker provideTrialAccessChecker(ru.pelraro.cloud.di.module.trial.TrialModule instance, access.SourceAccessGate sourceAccessGate, access.AccessGate accessGate, access.AdsDisabledUseCase adsDisabledUseCase, access.AccessMarker accessMarker) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrialAccessChecker(sourceAccessGate, accessGate, adsDisabledUseCase, accessMarker));
  }
}
