package ru.pelraro.cloud.di.module.upload;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.utils.Preferences;
import team.vk.cloud.upload.api.UploadDependencies;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AutoUploadModule_ProvideUploadDependenciesFactory implements Factory<UploadDependencies> {
  private final AutoUploadModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  public AutoUploadModule_ProvideUploadDependenciesFactory(AutoUploadModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UploadDependencies get() {
    return provideUploadDependencies(module, preferencesProvider.get());
  }

  public static AutoUploadModule_ProvideUploadDependenciesFactory create(AutoUploadModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    return new AutoUploadModule_ProvideUploadDependenciesFactory(module, preferencesProvider);
  }

  public static UploadDependencies provideUploadDependencies(AutoUploadModule instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadDependencies(preferencesProvider));
  }
}
