package team.vk.cloud.duplicates.impl.internal.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.internal.utils.DuplicatesDateFormatter;

/**
 * Builds the date formatter from the Application; the application is resolved on every get(), so
 * this class keeps no formatter between calls.
 */
public final class DuplicatesModule_ProvideDateFormatterFactory implements Factory<DuplicatesDateFormatter> {
  private final DuplicatesModule module;

  private final Provider<Application> applicationProvider;

  private DuplicatesModule_ProvideDateFormatterFactory(DuplicatesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DuplicatesDateFormatter get() {
    return provideDateFormatter(module, applicationProvider.get());
  }

  public static DuplicatesDateFormatter provideDateFormatter(DuplicatesModule instance,
      Application application) {
    // A null formatter from the module ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDateFormatter(application));
  }
}
