/*
 * Fills the fragment's injected thumbProcessor field. injectMembers takes an instance from the
 * provider on each call and passes it to the static injectThumbProcessor, which writes the
 * package-visible field directly.
 */
package ru.pelraro.cloud.browsers;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ThumbProcessor;

public final class ExternalFileBrowserFragment_MembersInjector implements MembersInjector<ExternalFileBrowserFragment> {
  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private ExternalFileBrowserFragment_MembersInjector(
      Provider<ThumbProcessor> thumbProcessorProvider) {
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public void injectMembers(ExternalFileBrowserFragment instance) {
    // One get() per injection. Whether instances are shared depends on the provider's binding.
    injectThumbProcessor(instance, thumbProcessorProvider.get());
  }

  public static void injectThumbProcessor(ExternalFileBrowserFragment instance,
      ThumbProcessor thumbProcessor) {
    instance.thumbProcessor = thumbProcessor;
  }
}
