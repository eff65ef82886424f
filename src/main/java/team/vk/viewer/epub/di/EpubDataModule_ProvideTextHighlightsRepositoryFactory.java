/*
 * Supplies a TextHighlightsRepository: get fetches a TextHighlightsDao from its provider and
 * passes it to provideTextHighlightsRepository, which delegates to EpubDataModule.INSTANCE.
 */
package team.vk.viewer.epub.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.epub.data.db.TextHighlightsDao;
import team.vk.viewer.epub.data.highlights.TextHighlightsRepository;

public final class EpubDataModule_ProvideTextHighlightsRepositoryFactory implements Factory<TextHighlightsRepository> {
  private final Provider<TextHighlightsDao> textHighlightsDaoProvider;

  private EpubDataModule_ProvideTextHighlightsRepositoryFactory(
      Provider<TextHighlightsDao> textHighlightsDaoProvider) {
    this.textHighlightsDaoProvider = textHighlightsDaoProvider;
  }

  @Override
  public TextHighlightsRepository get() {
    return provideTextHighlightsRepository(textHighlightsDaoProvider.get());
  }

  public static TextHighlightsRepository provideTextHighlightsRepository(
      TextHighlightsDao textHighlightsDao) {
    // A null result from the module makes checkNotNullFromProvides throw, so this method never
    // returns a null repository.
    return Preconditions.checkNotNullFromProvides(EpubDataModule.INSTANCE.provideTextHighlightsRepository(textHighlightsDao));
  }
}
