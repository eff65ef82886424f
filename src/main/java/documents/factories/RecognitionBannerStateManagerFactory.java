/*
 * Provides a RecognitionBannerStateManager that DocumentsModule builds from preferences access and
 * a DocumentsProcessor. Preferences arrive wrapped twice: the Dagger provider yields the project's
 * own Provider<Preferences>, and that inner provider, not a Preferences object, is what the module
 * receives. The processor has the type DocumentsProcessorFactory builds. A null module result
 * throws NullPointerException, and nothing is cached between get() calls.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.documents.ui.main.RecognitionBannerStateManager;
import ru.pelraro.cloud.utils.Preferences;

public final class RecognitionBannerStateManagerFactory implements Factory<RecognitionBannerStateManager> {
  private final DocumentsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<DocumentsProcessor> processorProvider;

  private RecognitionBannerStateManagerFactory(DocumentsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<DocumentsProcessor> processorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public RecognitionBannerStateManager get() {
    return provideRecognitionBannerStateManager(module, preferencesProvider.get(), processorProvider.get());
  }

  public static RecognitionBannerStateManager provideRecognitionBannerStateManager(
      DocumentsModule instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
      DocumentsProcessor processor) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecognitionBannerStateManager(preferences, processor));
  }
}
